/*
 * Shows DesigneeRow items in a RecyclerView. Each holder inflates row_designee without attaching
 * it to the parent and binds the row at its position. ListAdapter uses DesigneeDiffCallback to
 * decide which rows change when a new list is submitted.
 */
package com.lanbedex.dm.framework.designee

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.lanbedex.dm.framework.R

/**
 * Lists the designee rows; rows are diffed by internal ID and their displayed fields.
 */
class DesigneeAdapter : ListAdapter<DesigneeRow, DesigneeViewHolder>(DesigneeDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DesigneeViewHolder =
        DesigneeViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_designee, parent, false))

    override fun onBindViewHolder(holder: DesigneeViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
