/*
 * Frames are matched by internalID. A matched frame counts as unchanged only when its words,
 * picture path and order are all equal, so other field changes do not trigger a rebind.
 */
package com.lanbedex.dm.framework.storyboards

import androidx.recyclerview.widget.DiffUtil

import com.lanbedex.dm.framework.db.Frame

object FrameDiffCallback: DiffUtil.ItemCallback<Frame>() {
    override fun areItemsTheSame(oldItem: Frame, newItem: Frame): Boolean {
        return oldItem.internalID == newItem.internalID
    }

    override fun areContentsTheSame(oldItem: Frame, newItem: Frame): Boolean {
        return oldItem.words == newItem.words &&
                oldItem.picturePath == newItem.picturePath &&
                oldItem.order == newItem.order
    }
}
