/*
 * Lists StoryboardType rows and tracks one selection by its reference string. Each holder gets its
 * click listener once, in onCreateViewHolder. A click reports the item, stores its reference in
 * selectedType and redraws only the old and new selected rows, which onBindViewHolder then marks
 * through bind.
 */
package com.lanbedex.dm.framework.storyboards

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.db.StoryboardType

class StoryboardTypeAdapter(private val onTypeSelected: (StoryboardType) -> Unit) : ListAdapter<StoryboardType, StoryboardTypeViewHolder>(StoryboardTypeDiffCallback) {

  var selectedType: String? = null

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoryboardTypeViewHolder {
    val view = LayoutInflater.from(parent.context).inflate(R.layout.row_storyboard_type, parent, false)
    val holder = StoryboardTypeViewHolder(view)

    view.setOnClickListener {
      val position = holder.adapterPosition
      // Clicks on a holder that has no current adapter position, such as one being removed, are
      // ignored.
      if (position == RecyclerView.NO_POSITION) return@setOnClickListener
      val item = getItem(position)
      onTypeSelected(item)
      // onTypeSelected has already run at this point, so the callback still sees the old
      // selectedType.
      val previousSelection = selectedType
      selectedType = item.reference
      for (i in 0 until itemCount) {
        val currentItemRef = getItem(i).reference
        if (previousSelection != null && currentItemRef == previousSelection) notifyItemChanged(i)
        if (selectedType != null && currentItemRef == selectedType) notifyItemChanged(i)
      }
    }

    return holder
  }

  override fun onBindViewHolder(holder: StoryboardTypeViewHolder, position: Int) {
    val item = getItem(position)
    holder.bind(item, selectedType)
  }
}
