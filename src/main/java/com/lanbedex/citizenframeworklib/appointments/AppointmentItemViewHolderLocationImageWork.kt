/*
 * Wraps one image load as a Transaction.Work. When the transaction calls work(), the appointment's
 * full image is fetched into the given view and its progress bar is updated.
 */
package com.lanbedex.citizenframeworklib.appointments

import android.content.Context

import com.lanbedex.citizenframeworklib.R
import com.lanbedex.citizenframeworklib.data.models.AppointmentData
import com.lanbedex.dm.framework.db.Transaction
import com.lanbedex.dm.framework.utils.BaseImageUtil
import com.lanbedex.dm.framework.views.ProgressImageView

/**
 * Loads the appointment's full image as a Transaction work unit, so it runs under that transaction
 * mechanism.
 */
class AppointmentItemViewHolderLocationImageWork(
        private val context: Context,
        private val appointmentData: AppointmentData,
        private val appointmentImage: ProgressImageView
): Transaction.Work() {
    /**
     * The map placeholder is passed as the fallback, and the progress bar belongs to the same
     * image view.
     */
    override fun work() {
        // A new BaseImageUtil is made on each run. The context, data and view are the ones passed
        // to the constructor.
        BaseImageUtil().getFullImage(
                context,
                appointmentData,
                appointmentImage.imageView,
                appointmentImage.progressBar,
                R.drawable.map_placeholder)
    }
}
