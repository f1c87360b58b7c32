package com.lanbedex.citizenframeworklib.systems

import androidx.recyclerview.widget.DiffUtil

object BackEndSystemsDiffCallback : DiffUtil.ItemCallback<BackEndSystemListData>() {
    override fun areItemsTheSame(oldItem: BackEndSystemListData, newItem: BackEndSystemListData): Boolean {
        // Rows are matched by reference, so a renamed system keeps its position and is updated in
        // place.
        return oldItem.reference == newItem.reference
    }

    override fun areContentsTheSame(oldItem: BackEndSystemListData, newItem: BackEndSystemListData): Boolean {
        // Contents are always treated as changed so every row is rebound
        return false
    }
}
