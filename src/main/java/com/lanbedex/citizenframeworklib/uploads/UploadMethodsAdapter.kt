/*
 * Shows upload-method actions in a RecyclerView, diffing submitted lists with
 * UploadMethodDiffCallback and passing the clicked action to the callback given at construction.
 */
package com.lanbedex.citizenframeworklib.uploads

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lanbedex.citizenframeworklib.R

class UploadMethodsAdapter(
    private val onMethodClickListener: (UploadMethodAction) -> Unit
) : ListAdapter<UploadMethodAction, UploadMethodViewHolder>(UploadMethodDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UploadMethodViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.bottomsheet_list_entry, parent, false)
        val holder = UploadMethodViewHolder(view)
        // The listener is set once per holder rather than on each bind, so it reads the holder's
        // current position at click time instead of keeping the first bound item.
        holder.itemView.setOnClickListener {
            // adapterPosition is NO_POSITION while a row is being removed; a click in that window
            // is ignored.
            if (holder.adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            onMethodClickListener.invoke(getItem(holder.adapterPosition))
        }
        return holder
    }

    override fun onBindViewHolder(holder: UploadMethodViewHolder, position: Int) {
        val uploadMethodAction = getItem(position)
        holder.bind(uploadMethodAction)
    }

}
