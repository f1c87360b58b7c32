package com.lanbedex.dm.framework.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.lanbedex.dm.framework.address.LocatableSorter
import com.lanbedex.dm.framework.db.Investigation
import com.lanbedex.dm.framework.utils.InvestigationUtil.InvestigationContainer

/**
 * Utility class for sorting [Investigation]s by proximity.
 *
 * @property context [Context]
 * @property investigationContainer [InvestigationContainer]
 * @property investigations List of [Investigation]s to sort
 */
internal class InvestigationProximitySort(
    private val context: Context,
    private val investigationContainer: InvestigationContainer,
    private val investigations: List<Investigation>
) {

    /**
     * Sorts the [investigations] asynchronously based on distance from current location. The
     * sorted results are passed to the [investigationContainer] on the main thread if it is
     * still valid.
     */
    fun sort() {
        // Created on the calling thread but bound to the main looper, so results always return to
        // the UI thread whichever thread calls sort().
        val handler = Handler(Looper.getMainLooper())

        // The location lookup and distance sort run off the main thread.
        DMExecutors.ioThread {
            val sortedInvestigations = LocatableSorter<Investigation>()
                .sort(context, investigations, true)

            handler.post {
                // The container may have gone away while sorting ran; displayList is skipped
                // unless isValid() still holds at delivery time.
                if (investigationContainer.isValid()) {
                    investigationContainer.displayList(sortedInvestigations)
                }
            }
        }
    }
}
