package com.lanbedex.dm.framework.utils

import com.lanbedex.dm.framework.db.DynamicData

/**
 * Returns a [HashMap] of [DynamicData] fieldIDs mapped to values in this list.
 */
fun List<DynamicData>.toHashMap(): HashMap<String, String> {
    // A fieldID that appears more than once keeps the value of its last entry.
    return HashMap(associate { it.fieldID to it.value })
}
