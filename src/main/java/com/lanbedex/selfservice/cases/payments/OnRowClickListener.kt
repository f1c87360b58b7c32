/*
 * Callback PaymentViewHolder invokes with the bound payment when its row is tapped.
 */
package com.lanbedex.selfservice.cases.payments

interface OnRowClickListener {
  fun onRowClick(paymentData: PaymentListData): Unit
}
