package com.lanbedex.dm.framework.address

import android.content.Context
import com.lanbedex.dm.framework.models.DMLocation
import com.lanbedex.dm.framework.utils.LocationUtil

/**
 * Utility class for sorting generic locatables by distance.
 *
 * This class will include locations in relation to current location from closest to farthest.
 *
 * This class also provides a way to add locatables without a location at the end.
 */
class LocatableSorter<T : Locatable> {

    /**
     * Sort locatables by distance from current location, optionally include ones that don't have valid coordinates.
     *
     * @param locatables list of locatables to sort
     * @param includeNoLocations whether to include locatables without locations
     */
    fun sort(context: Context, locatables: List<T>, includeNoLocations: Boolean): List<T> {
        // Looked up once so every comparison measures from the same point.
        val currentLatLng = LocationUtil.getInstance(context).getLocation(context)
        // first holds locatables with valid coordinates, second the rest, each keeping input
        // order.
        val groupSplit = locatables
                .partition { locatable -> locatable.location.hasValidCoordinates() }

        val validLocationPair  = groupSplit.first.sortedWith(object : Comparator<T> {

            override fun compare(lhs: T, rhs: T): Int {
                val lhsLocation: DMLocation = lhs.location
                val rhsLocation: DMLocation = rhs.location

                // Distances are recomputed on every comparison rather than cached per item.
                val locationUtil = LocationUtil.getInstance(context)
                val lhsDistance = locationUtil.getDistanceFromCurrentLocation(context, lhsLocation, currentLatLng)
                val rhsDistance = locationUtil.getDistanceFromCurrentLocation(context, rhsLocation, currentLatLng)

                // Orders nearest first; equal distances keep input order because sortedWith is
                // stable.
                if (rhsDistance < lhsDistance) {
                    return 1
                } else if (lhsDistance < rhsDistance) {
                    return -1
                }
                return 0
            }
        })

        val noLocationPair = if (includeNoLocations) {
            groupSplit.second
                    .sortedWith(compareBy({it.locationSecondarySort}, {it.internalID}))
        } else {
            listOf()
        }

        // Located items always come before those without a location.
        return validLocationPair.plus(noLocationPair)
    }
}
