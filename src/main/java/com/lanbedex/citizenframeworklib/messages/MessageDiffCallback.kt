/*
 * List-diff rule for messages. Items match by messageID, but contents never compare equal, so
 * every matched message is rebound on each update.
 */
package com.lanbedex.citizenframeworklib.messages

import androidx.recyclerview.widget.DiffUtil

import com.lanbedex.citizenframeworklib.data.models.MessageData

object MessageDiffCallback : DiffUtil.ItemCallback<MessageData>() {
    //TODO Do we want to distinguish new Messages here?
    override fun areItemsTheSame(oldItem: MessageData, newItem: MessageData): Boolean {
        return oldItem.messageID == newItem.messageID
    }

    override fun areContentsTheSame(oldItem: MessageData, newItem: MessageData): Boolean {
        return false
    }
}
