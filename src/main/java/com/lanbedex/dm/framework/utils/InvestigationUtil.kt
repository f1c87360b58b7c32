/*
 * Sorts investigation lists and flags new ones. Proximity sorting runs in the background and
 * answers an InvestigationContainer on the main thread. The other sorts finish on the caller's
 * thread, and the oldest and newest sorts reorder the passed list in place before returning a
 * mutable copy.
 */
package com.lanbedex.dm.framework.utils

import android.content.Context
import android.widget.TextView
import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.db.Investigation
import com.lanbedex.dm.framework.interfaces.InvestigationListItem
import java.util.Collections

/**
 * Utility functions for investigations.
 */
object InvestigationUtil {
    /**
     * Receives proximity-sorted results; displayList is only called after isValid returns true, so
     * a container that has gone away should report false.
     */
    interface InvestigationContainer {
        fun displayList(investigations: List<Investigation>)
        fun isValid(): Boolean
    }

    /**
     * Returns at once; the results arrive later through the container.
     */
    fun sortInvestigationsByProximityAsync(
        context: Context,
        investigationContainer: InvestigationContainer,
        investigations: List<Investigation>
    ) {
        InvestigationProximitySort(context, investigationContainer, investigations).sort()
    }

    /**
     * Sorts a List of [Investigation]s by reference.
     *
     * @param ascending If true, the list is sorted Z to A instead of A to Z.
     */
    fun sortInvestigationsByReference(
        ascending: Boolean,
        investigations: List<Investigation>
    ): MutableList<Investigation> {
        // True yields descending reference order; either branch leaves the input untouched and
        // returns a new list.
        return if (ascending) {
            investigations.sortedByDescending(Investigation::reference)
        } else {
            investigations.sortedBy(Investigation::reference)
        }.toMutableList()
    }

    /**
     * Sorts a List of [Investigation]s in order of the oldest.
     */
    fun sortInvestigationsOldest(investigations: List<Investigation>): MutableList<Investigation> {
        // Dated investigations sort before undated ones, and dates compare as strings in ascending
        // order. Undated pairs or equal dates fall back to ascending reference.
        Collections.sort(investigations) { investigation, t1 ->
            val date1: String? = t1.dateOpened
            val date2: String? = investigation.dateOpened
            val datesAreBothNull = date1 == null && date2 == null

            when {
                date1 == null && date2 != null -> -1
                date2 == null && date1 != null -> 1
                datesAreBothNull || date1 == date2 -> investigation.reference!!
                    .compareTo(t1.reference!!)
                else -> date2!!.compareTo(date1!!)
            }
        }

        return investigations.toMutableList()
    }

    /**
     * Sorts a List of [Investigation]s in order of the newest.
     */
    fun sortInvestigationsNewest(investigations: List<Investigation>): MutableList<Investigation> {
        // This mirrors the oldest sort: undated investigations come first, dates compare as
        // strings in descending order, and ties still use ascending reference.
        Collections.sort(investigations) { lhs, rhs ->
            val lhsDate: String? = lhs.dateOpened
            val rhsDate: String? = rhs.dateOpened
            val datesAreBothNull = lhsDate == null && rhsDate == null

            when {
                rhsDate == null && lhsDate != null -> 1
                lhsDate == null && rhsDate != null -> -1
                datesAreBothNull || lhsDate == rhsDate -> lhs.reference!!
                    .compareTo(rhs.reference!!)
                else -> rhsDate!!.compareTo(lhsDate!!)
            }
        }

        return investigations.toMutableList()
    }

    @JvmStatic
    fun addMarkerIfNew(
        investigation: Investigation,
        textView: TextView,
        sharedPreferences: LanbedexSharedPreferences
    ) {
        // Passing 0 for the other drawables clears them, so this overload shows at most the start
        // badge.
        addMarkerIfNew(investigation, textView, sharedPreferences, 0, 0, 0)
    }

    @JvmStatic
    fun addMarkerIfNew(
        investigation: InvestigationListItem,
        textView: TextView,
        sharedPreferences: LanbedexSharedPreferences,
        endDrawable: Int,
        topDrawable: Int,
        bottomDrawable: Int
    ) {
        // Resource 0 removes the start drawable, so an earlier badge disappears once the ID leaves
        // the stored set.
        val newBadge = if (sharedPreferences.newInvestigationIDs.contains(investigation.sorID)) {
            R.drawable.is_new_badge
        } else {
            0
        }

        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
            newBadge,
            topDrawable,
            endDrawable,
            bottomDrawable
        )
    }
}
