/*
 * Matches upload-method rows by viewID and treats two rows with the same viewID and text as
 * unchanged, whatever their icons.
 */
package com.lanbedex.citizenframeworklib.uploads

import androidx.recyclerview.widget.DiffUtil

internal object UploadMethodDiffCallback : DiffUtil.ItemCallback<UploadMethodAction>() {
    override fun areItemsTheSame(oldItem: UploadMethodAction, newItem: UploadMethodAction) =
            oldItem.viewID == newItem.viewID

    override fun areContentsTheSame(oldItem: UploadMethodAction, newItem: UploadMethodAction) =
            oldItem.text == newItem.text
}
