/*
 * Shows ProgramData rows in a RecyclerView and passes the tapped row's item to the callback given
 * by the caller. ProgramDataDiffCallback diffs each newly submitted list. A holder gets its click
 * listener once, when it is created, and is bound to a fresh item on every bind.
 */
package com.lanbedex.citizenframeworklib.applications

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lanbedex.citizenframeworklib.R
import com.lanbedex.citizenframeworklib.data.models.ProgramData

class ProgramsAdapter(context: Context, private val onClickListener: (ProgramData) -> Unit) :
    ListAdapter<ProgramData, ProgramItemViewHolder>(ProgramDataDiffCallback) {
    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProgramItemViewHolder {
        val view = layoutInflater.inflate(R.layout.row_program, parent, false)
        val holder = ProgramItemViewHolder(view)
        // The listener belongs to the holder rather than to a row, so it reads the holder's
        // current position at tap time; while that position is NO_POSITION the tap is ignored
        // instead of being passed to getItem.
        holder.itemView.setOnClickListener {
            if (holder.adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            onClickListener(getItem(holder.adapterPosition))
        }
        return holder
    }

    override fun onBindViewHolder(holder: ProgramItemViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
