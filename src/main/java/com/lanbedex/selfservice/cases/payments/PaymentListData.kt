/*
 * Row model for one payment; PaymentViewHolder shows its amount, date and body.
 */
package com.lanbedex.selfservice.cases.payments

data class PaymentListData(
  val paymentID: String?,
  val date: String,
  val amount: String,
  val body: CharSequence?,
  val order: Int,
  val data: HashMap<String, String>,
  val internalID: Long)
