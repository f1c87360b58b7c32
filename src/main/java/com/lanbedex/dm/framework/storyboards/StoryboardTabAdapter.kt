/*
 * Shows storyboard rows in a RecyclerView list kept in order by a SortedList, and passes each row
 * tap to the given callback. The sorted list's callback puts rows that are not complete before
 * complete ones, with the newest orderDate first within each group. It matches rows by internalID.
 */
package com.lanbedex.dm.framework.storyboards

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.adapters.SortedDetailAdapter
import com.lanbedex.dm.framework.adapters.viewholders.DetailItemViewHolder
import com.lanbedex.dm.framework.db.Storyboard

class StoryboardTabAdapter(storyboards: List<StoryboardRow>,
    private val clickListener: (StoryboardRow) -> Unit
) : SortedDetailAdapter<StoryboardRow>(storyboards) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailItemViewHolder<StoryboardRow> {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_storyboard, parent, false)
        val holder = StoryboardTabViewHolder(view)

        view.setOnClickListener {
            // Taps that arrive after the row was removed, or before layout, have no position, so
            // they are ignored rather than passed to getItem.
            if (holder.adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            val storyboardRow = getItem(holder.adapterPosition)
            clickListener(storyboardRow)
        }

        return holder
    }

    override fun createSortedList(): SortedList<StoryboardRow> {
        return SortedList(StoryboardRow::class.java, object : DMSortListCallback<StoryboardRow>(this) {
            override fun compare(o1: StoryboardRow, o2: StoryboardRow): Int {
                // sort storyboards incomplete, then complete order by date in descending order
                return if (o1.statusRaw == o2.statusRaw) {
                    // Swapped arguments give descending order: with orderDates 5 and 3, the row
                    // dated 5 comes first.
                    o2.orderDate.compareTo(o1.orderDate)
                } else {
                    // When the statuses differ, a complete o1 sorts after o2, and any other status
                    // sorts before it.
                    if (o1.statusRaw == Storyboard.STATUS_COMPLETE)
                        1
                    else
                        -1
                }
            }

            override fun areContentsTheSame(oldItem: StoryboardRow?, newItem: StoryboardRow?): Boolean {
                // Always false, so SortedList treats every re-added row with a matching ID as
                // changed and rebinds it.
                return false
            }

            override fun areItemsTheSame(item1: StoryboardRow, item2: StoryboardRow): Boolean {
                // Identity is internalID, so adding a row whose ID is already present replaces it
                // rather than adding a second one.
                return item1.internalID == item2.internalID
            }
        })
    }
}
