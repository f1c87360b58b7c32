/*
 * Shows case members in a RecyclerView, with the list kept sorted by each member's order. The
 * sorted list identifies members by caseMemberID. Rows are clickable only when a
 * CASE_MEMBER_DETAILS screen with at least one field exists; a click then passes the member to
 * memberClickListener. CaseMemberViewHolder fills each row.
 */
package com.lanbedex.selfservice.cases.members

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import com.lanbedex.dm.framework.adapters.SortedDetailAdapter
import com.lanbedex.dm.framework.adapters.viewholders.DetailItemViewHolder
import com.lanbedex.dm.framework.data.DynamicScreenLoader
import com.lanbedex.selfservice.lib.R

/**
 * Adapter to display case members.
 */
class CaseMemberAdapter(
        members: MutableList<CaseMemberListData>,
        private val memberClickListener: MemberClickListener) : SortedDetailAdapter<CaseMemberListData>(members) {

    /**
     * This is computed once when the adapter is built. It is false if the screen is missing, has
     * null fields or has no fields.
     */
    private val hasDetailsScreen = DynamicScreenLoader.readIfExists("CASE_MEMBER_DETAILS")?.let { screen ->
        screen.fields?.let { fields ->
            !fields.isEmpty()
        } ?: false
    } ?: false

    override fun createSortedList(): SortedList<CaseMemberListData> {
        return object : SortedList<CaseMemberListData>(CaseMemberListData::class.java,
                object : SortedDetailAdapter.DMSortListCallback<CaseMemberListData>(this@CaseMemberAdapter) {
                    override fun compare(o1: CaseMemberListData, o2: CaseMemberListData): Int {
                        // Members are sorted ascending by order, so orders 2, 0, 1 display as 0,
                        // 1, 2.
                        return o1.order.compareTo(o2.order)
                    }

                    override fun areItemsTheSame(oldItem: CaseMemberListData, newItem: CaseMemberListData): Boolean {
                        return oldItem.caseMemberID == newItem.caseMemberID
                    }

                    override fun areContentsTheSame(oldItem: CaseMemberListData, newItem: CaseMemberListData): Boolean {
                        // Because this always returns false, a member with the same ID is always
                        // treated as changed and its row is rebound.
                        return false
                    }
                }) {}
    }

    override fun onCreateViewHolder(parent: ViewGroup,
                                    viewType: Int): DetailItemViewHolder<CaseMemberListData> {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_list, parent, false)
        val holder = CaseMemberViewHolder(view)

        if (hasDetailsScreen) {
            view.setOnClickListener {
                // The position is NO_POSITION while the row is being removed or laid out; clicks
                // during that time are ignored.
                if (holder.adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val item = getItem(holder.adapterPosition)
                memberClickListener.onClick(item!!)
            }
        } else {
            // Without a details screen, rows get no click listener and have a transparent
            // background.
            view.setBackgroundColor(Color.TRANSPARENT)
        }


        return holder
    }
}
