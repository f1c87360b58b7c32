/*
 * Binds one payment row, putting the amount in the heading, the date in the subtitle and the body
 * in the body line, which collapses when empty. The optional listener decides whether the row is
 * interactive. With no listener, init makes the background transparent and no click handler is
 * ever set. Otherwise each bind attaches a handler that reports the item currently bound.
 */
package com.lanbedex.selfservice.cases.payments

import android.annotation.SuppressLint
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lanbedex.citizenframeworklib.base.BaseDMViewHolder
import com.lanbedex.dm.framework.utils.StringUtil
import com.lanbedex.selfservice.lib.R

class PaymentViewHolder(itemView: View, private val onRowClickListener: OnRowClickListener?=null) : BaseDMViewHolder<PaymentListData>(itemView) {

  private val amountView: TextView
  private val dateView: TextView
  private val statusView: TextView

  init {
    amountView = itemView.findViewById(R.id.row_list_heading)
    dateView = itemView.findViewById(R.id.row_list_subtitle)
    statusView = itemView.findViewById(R.id.row_list_body)
    val context = itemView.context

    amountView.setTextColor(ContextCompat.getColor(context, R.color.highlight))
    // getDimension already returns pixels, so COMPLEX_UNIT_PX keeps the size from being scaled a
    // second time.
    amountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.payment_amount_size_large))
    if (onRowClickListener == null) {
      itemView.setBackgroundColor(Color.TRANSPARENT)
    }
  }

  @SuppressLint("SetTextI18n")
  override fun bindData(item: PaymentListData, position: Int) {
      amountView.text = item.amount
      dateView.text = item.date
      statusView.text = item.body
      // GONE rather than INVISIBLE, so a null or empty body takes no vertical space in the row.
      statusView.visibility = if (StringUtil.isNotNullOrEmpty(item.body)) View.VISIBLE else View.GONE
      if (onRowClickListener != null) {
        // Setting the listener on every bind replaces the previous one, so a recycled row reports
        // the item it now shows rather than an earlier one.
        itemView.setOnClickListener {
          onRowClickListener.onRowClick(item)
        }
      }
  }
}
