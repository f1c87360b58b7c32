/*
 * Holds one program row's name and status views, looked up once at construction, and fills them
 * from ProgramData on each bind.
 */
package com.lanbedex.citizenframeworklib.applications

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lanbedex.citizenframeworklib.R
import com.lanbedex.citizenframeworklib.data.models.ProgramData

class ProgramItemViewHolder(recycledView: View): RecyclerView.ViewHolder(recycledView) {

    private val nameView: TextView = recycledView.findViewById(R.id.row_program_name)
    private val statusView: TextView = recycledView.findViewById(R.id.row_program_status)

    fun bind(programData: ProgramData) {
        // The name view shows the program's type, not its ID.
        nameView.text = programData.type
        statusView.text = programData.status
    }
}
