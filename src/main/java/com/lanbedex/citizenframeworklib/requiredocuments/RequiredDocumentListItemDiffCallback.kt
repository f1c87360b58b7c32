/*
 * Tells a list differ which required-document rows match between two lists: document rows match by
 * internalID and separators by title.
 */
package com.lanbedex.citizenframeworklib.requiredocuments

import androidx.recyclerview.widget.DiffUtil
import com.lanbedex.citizenframeworklib.data.models.RequiredDocumentListData

object RequiredDocumentListItemDiffCallback : DiffUtil.ItemCallback<RequiredDocumentListItem>() {

    override fun areItemsTheSame(
        oldItem: RequiredDocumentListItem,
        newItem: RequiredDocumentListItem
    ): Boolean {
        // Items of different kinds never match. For example, a separator replaced by a document
        // row is reported as a removal plus an insertion.
        return if (oldItem is RequiredDocumentListData && newItem is RequiredDocumentListData) {
            oldItem.internalID == newItem.internalID
        } else if (oldItem is RequiredDocumentSeparator && newItem is RequiredDocumentSeparator) {
            oldItem.title == newItem.title
        } else {
            false
        }
    }

    override fun areContentsTheSame(
        oldItem: RequiredDocumentListItem,
        newItem: RequiredDocumentListItem
    ): Boolean {
        // Always false, so every matched item is reported as changed and rebound on each new list.
        return false
    }
}
