/*
 * Matches StoryboardType items across list updates for ListAdapter by equal reference.
 */
package com.lanbedex.dm.framework.storyboards

import androidx.recyclerview.widget.DiffUtil
import com.lanbedex.dm.framework.db.StoryboardType

object StoryboardTypeDiffCallback : DiffUtil.ItemCallback<StoryboardType>() {
  override fun areItemsTheSame(oldItem: StoryboardType, newItem: StoryboardType): Boolean =
      oldItem.reference == newItem.reference

  /**
   * Every matched item is reported as changed, so each submitList rebinds all kept rows.
   */
  override fun areContentsTheSame(oldItem: StoryboardType, newItem: StoryboardType): Boolean =
      false // Always returns false to treat each item as different
}
