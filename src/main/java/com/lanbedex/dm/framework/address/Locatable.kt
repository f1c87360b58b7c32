package com.lanbedex.dm.framework.address

import com.lanbedex.dm.framework.models.DMLocation

/**
 * Represents an object that has a location.
 */
interface Locatable {

    /**
     * Internal id that can be used as secondary sort. This will sort objects with no locations in order
     */
    val internalID: Long

    /**
     * The DMLocation of this locatable
     */
    val location: DMLocation

    /** Display string for the location.
     * @return A display name.
     */
    val locationSecondarySort: String?
}
