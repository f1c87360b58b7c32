/*
 * Bundles the fourteen arguments of AppointmentItemViewHolder.runDeferred into a Runnable, so a
 * handler or a view post can make the call later with the values captured at construction.
 */
package com.lanbedex.citizenframeworklib.appointments

import android.view.View
import android.widget.Button

import com.lanbedex.citizenframeworklib.data.models.AppointmentData

import java.util.Date

/**
 * Captures every value that runDeferred needs, so the work can be posted as a Runnable and run
 * later.
 */
class AppointmentItemViewHolderDeferredRunnable(
        private val titleText: String,
        private val holder: AppointmentItemViewHolder,
        private val data: AppointmentData,
        private val startDate: Date,
        private val endDate: Date,
        private val button: Button,
        private val view: View,
        private val date: Date,
        private val dateText: String,
        private val flag: Boolean,
        private val subtitle: String,
        private val detail: String,
        private val secondButton: Button,
        private val extra: String
) : Runnable {
    /**
     * Passes the captured arguments on unchanged and in the same order, so this must match the
     * runDeferred signature.
     */
    override fun run() {
        // The values are the references captured when the runnable was built. Later changes are
        // seen only through mutable objects such as the holder, the views and the Date instances.
        AppointmentItemViewHolder.runDeferred(
                titleText,
                holder,
                data,
                startDate,
                endDate,
                button,
                view,
                date,
                dateText,
                flag,
                subtitle,
                detail,
                secondButton,
                extra
        )
    }
}
