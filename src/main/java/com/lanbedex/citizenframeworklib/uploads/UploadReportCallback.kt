/*
 * Lets a list adapter diff upload reports, matching items by their report ID.
 */
package com.lanbedex.citizenframeworklib.uploads

import androidx.recyclerview.widget.DiffUtil

internal object UploadReportCallback : DiffUtil.ItemCallback<UploadReport>() {
    override fun areItemsTheSame(oldItem: UploadReport, newItem: UploadReport): Boolean =
        oldItem.reportID == newItem.reportID

    /**
     * Always false, so every matched item is rebound.
     */
    override fun areContentsTheSame(oldItem: UploadReport, newItem: UploadReport): Boolean = false
}
