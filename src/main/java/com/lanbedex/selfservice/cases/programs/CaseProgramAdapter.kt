/*
 * Lists case programs in ascending order, using a SortedList whose callback treats entries with
 * the same programID as one item. Whether rows are clickable is decided once, at construction, by
 * checking for a CASE_PROGRAM_DETAILS screen that has fields. Clickable rows pass the tapped
 * program to the ProgramClickListener; the other rows get a transparent background.
 */
package com.lanbedex.selfservice.cases.programs

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import com.lanbedex.dm.framework.adapters.SortedDetailAdapter
import com.lanbedex.dm.framework.adapters.viewholders.DetailItemViewHolder
import com.lanbedex.dm.framework.data.DynamicScreenLoader
import com.lanbedex.selfservice.lib.R

class CaseProgramAdapter(programs: List<CaseProgramListData>, private val onClickListener: ProgramClickListener) : SortedDetailAdapter<CaseProgramListData>(programs) {

  /**
   * A missing screen, null fields or an empty field list all give false.
   */
  private val hasDetailsScreen: Boolean = DynamicScreenLoader.readIfExists("CASE_PROGRAM_DETAILS")?.fields?.isNotEmpty() == true

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailItemViewHolder<CaseProgramListData> {
    val view = LayoutInflater.from(parent.context).inflate(R.layout.row_list, parent, false)
    val holder = CaseProgramViewHolder(view)
    if (hasDetailsScreen) {
      view.setOnClickListener {
        // NO_POSITION occurs while the holder is being removed or the adapter is mid-update, so
        // the click is ignored rather than looking up an invalid index.
        if (holder.adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
        // The position is read at click time rather than creation because the holder is reused for
        // different programs.
        onClickListener.onClick(getItem(holder.adapterPosition))
      }
    } else {
      view.setBackgroundColor(Color.TRANSPARENT)
    }
    return holder
  }

  override fun createSortedList(): SortedList<CaseProgramListData> {
    return object : SortedList<CaseProgramListData>(CaseProgramListData::class.java, object : DMSortListCallback<CaseProgramListData>(this){

      override fun compare(o1: CaseProgramListData, o2: CaseProgramListData): Int {
        // Ascending by order, so programs with orders 2 and 1 are shown with the order-1 program
        // first.
        return o1.order.compareTo(o2.order)
      }

      override fun areItemsTheSame(oldItem: CaseProgramListData, newItem: CaseProgramListData): Boolean {
        return oldItem.programID == newItem.programID
      }

      override fun areContentsTheSame(oldItem: CaseProgramListData, newItem: CaseProgramListData): Boolean {
        // Always false, so re-adding a program with a matching ID is treated as a content change
        // and its row is rebound.
        return false
      }
    }) {}
  }
}
