/*
 * Click callback that receives a single payment list entry.
 */
package com.lanbedex.selfservice.cases.payments

interface PaymentClickListener {
  fun onClick(paymentListData: PaymentListData): Unit
}
