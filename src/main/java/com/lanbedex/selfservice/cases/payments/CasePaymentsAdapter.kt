/*
 * Adapter for a case's payment rows, kept sorted by the order the loader assigned. Rows become
 * clickable only when a payment detail screen with fields is configured.
 */
package com.lanbedex.selfservice.cases.payments

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.SortedList
import com.lanbedex.dm.framework.adapters.SortedDetailAdapter
import com.lanbedex.dm.framework.adapters.viewholders.DetailItemViewHolder
import com.lanbedex.dm.framework.data.DynamicScreenLoader
import com.lanbedex.selfservice.lib.R

class CasePaymentsAdapter(payments: List<PaymentListData>, private val onClickListener: PaymentClickListener) : SortedDetailAdapter<PaymentListData>(payments) {

    /**
     * Checked once per adapter: a missing screen definition, or one with no fields, leaves rows
     * unclickable.
     */
    private val hasDetailsScreen = DynamicScreenLoader.readIfExists("CASE_PAYMENT_DETAILS")?.fields?.isNotEmpty() ?: false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailItemViewHolder<PaymentListData> {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.row_list, parent, false)
        val viewHolder = PaymentViewHolder(itemView)
        if (hasDetailsScreen) {
            itemView.setOnClickListener {
                // The position is read at click time, since sorted inserts and removals can move
                // the row after it was bound.
                val position = viewHolder.adapterPosition
                val item = getItem(position)
                onClickListener.onClick(item)
            }
        } else {
            itemView.setBackgroundColor(Color.TRANSPARENT)
        }
        return viewHolder
    }

    override fun createSortedList(): SortedList<PaymentListData> {
        val callback = object : SortedDetailAdapter.DMSortListCallback<PaymentListData>(this) {
            override fun compare(o1: PaymentListData, o2: PaymentListData): Int {
                // Server order is kept: payments parsed as 0, 1, 2 show in that sequence.
                return o1.order.compareTo(o2.order)
            }

            override fun areItemsTheSame(item1: PaymentListData, item2: PaymentListData): Boolean {
                return item1.paymentID == item2.paymentID
            }

            // Always false, so SortedList treats every matched payment as changed and rebinds its
            // row on each update.
            override fun areContentsTheSame(item1: PaymentListData, item2: PaymentListData): Boolean {
                return false
            }
        }
        return object : SortedList<PaymentListData>(PaymentListData::class.java, callback) {}
    }
}
