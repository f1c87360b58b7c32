/*
 * Shows upload reports in a RecyclerView. Submitted lists are diffed with UploadReportCallback,
 * and each row gets its own UploadReportViewHolder.
 */
package com.lanbedex.citizenframeworklib.uploads

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.lanbedex.citizenframeworklib.R

class UploadReportsAdapter(private val clickListener: (UploadReport) -> Unit) :
    ListAdapter<UploadReport, UploadReportViewHolder>(
        UploadReportCallback
    ) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UploadReportViewHolder {
        // The adapter passes itself so that a holder reads the item at click time, not the item it
        // was bound with.
        return UploadReportViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.upload_report, parent, false),
            clickListener,
            this
        )
    }

    override fun onBindViewHolder(holder: UploadReportViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    fun getUploadReport(position: Int): UploadReport = getItem(position)
}
