/*
 * Lets RecyclerView list diffing match rows by internalID, and rebind a matched row only when its
 * name, comments or formatted dates differ. Other fields are ignored.
 */
package com.lanbedex.dm.framework.designee

import androidx.recyclerview.widget.DiffUtil

internal object DesigneeDiffCallback : DiffUtil.ItemCallback<DesigneeRow>() {
    override fun areItemsTheSame(oldItem: DesigneeRow, newItem: DesigneeRow): Boolean {
        return oldItem.internalID == newItem.internalID
    }

    override fun areContentsTheSame(oldItem: DesigneeRow, newItem: DesigneeRow): Boolean {
        return oldItem.name == newItem.name &&
                oldItem.comments == newItem.comments &&
                oldItem.formattedDates == newItem.formattedDates
    }
}
