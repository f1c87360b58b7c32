/*
 * Turns the designees stored in preferences into display rows. It reads the stored case workers,
 * sorts them by start date from newest to oldest, and merges each worker's dates into one display
 * string. The resulting list feeds DesigneeViewHolder.bind.
 */
package com.lanbedex.dm.framework.designee

import android.content.Context
import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.db.CaseWorker
import com.lanbedex.dm.framework.utils.DateUtil
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences

object DesigneeLoader {

    /**
     * Builds the designee rows, newest first, with their date ranges already formatted for display.
     */
    fun listDesignees(
        context: Context,
        sharedPreferences: LanbedexSharedPreferences
    ): List<DesigneeRow> {
        val caseWorkers: List<CaseWorker> = sharedPreferences.listDesignees()

        return caseWorkers
            .sortedByDescending { it.fromDate }
            .map { worker ->
                var formattedDates = DateUtil.getSystemFormattedHumanReadableDate(
                    context,
                    DateUtil.parseISODateString(worker.fromDate)
                )
                // A null or blank toDate leaves only the formatted start date. Otherwise the
                // designee_dates string resource takes the formatted start date and end date as
                // its two arguments.
                worker.toDate?.let { toDate ->
                    if (toDate.isNotBlank()) {
                        formattedDates = context.getString(
                            R.string.designee_dates,
                            formattedDates,
                            DateUtil.getSystemFormattedHumanReadableDate(
                                context,
                                DateUtil.parseISODateString(toDate)
                            )
                        )
                    }
                }

                // Null comments become an empty string, which lets the view holder hide the
                // comments view.
                DesigneeRow(
                    worker.internalID,
                    worker.fullName,
                    worker.userName,
                    formattedDates,
                    worker.comments.orEmpty(),
                    worker.landlinePhoneNumber,
                    worker.mobilePhoneNumber,
                    worker.emailAddress
                )
            }
    }
}
