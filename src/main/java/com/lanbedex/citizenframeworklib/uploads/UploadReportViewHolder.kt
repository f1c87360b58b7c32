/*
 * Fills one upload report row's three text views from a report. A click looks up the report at the
 * row's current adapter position and passes it to the click listener.
 */
package com.lanbedex.citizenframeworklib.uploads

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanbedex.citizenframeworklib.R

class UploadReportViewHolder(
    view: View,
    clickListener: (UploadReport) -> Unit,
    adapter: UploadReportsAdapter
) : RecyclerView.ViewHolder(view) {
    private val typeView: TextView = view.findViewById(R.id.upload_report_type)
    private val dateTimeView: TextView = view.findViewById(R.id.upload_report_date_time)
    private val referenceView: TextView = view.findViewById(R.id.upload_report_reference)

    init {
        view.setOnClickListener {
            // A row with no position, such as one being removed, ignores the click.
            if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            clickListener(adapter.getUploadReport(adapterPosition))
        }
    }

    fun bind(uploadReport: UploadReport) {
        typeView.text = uploadReport.type
        dateTimeView.text = uploadReport.submittedDateTime
        referenceView.text = uploadReport.reference
        // A null or blank reference hides its view entirely.
        referenceView.visibility = if (uploadReport.reference.isNullOrBlank()) View.GONE else View.VISIBLE
    }
}
