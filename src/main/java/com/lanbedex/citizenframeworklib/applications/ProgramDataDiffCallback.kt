/*
 * Tells DiffUtil how to match ProgramData rows between list updates, treating rows with equal
 * programID as the same item.
 */
package com.lanbedex.citizenframeworklib.applications

import androidx.recyclerview.widget.DiffUtil

import com.lanbedex.citizenframeworklib.data.models.ProgramData

internal object ProgramDataDiffCallback: DiffUtil.ItemCallback<ProgramData>() {
    override fun areItemsTheSame(oldItem: ProgramData, newItem: ProgramData) = newItem.programID == oldItem.programID
    /**
     * Contents always compare unequal, so every matched item is rebound on each list update.
     */
    override fun areContentsTheSame(oldItem: ProgramData, newItem: ProgramData) = false
}
