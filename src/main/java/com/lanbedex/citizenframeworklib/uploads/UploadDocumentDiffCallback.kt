/*
 * Works for any UploadDocument subtype: identifier alone identifies a row, and a matched row is
 * rebound only when its display name or help text differs; other fields are ignored.
 */
package com.lanbedex.citizenframeworklib.uploads

import androidx.recyclerview.widget.DiffUtil

/**
 * Documents are matched by identifier and redrawn when their name or help text changes.
 */
class UploadDocumentDiffCallback<T : UploadDocument> : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T) = oldItem.identifier == newItem.identifier

    override fun areContentsTheSame(oldItem: T, newItem: T) =
            oldItem.displayName == newItem.displayName && oldItem.helpText == newItem.helpText
}
