/*
 * Maps case status strings to drawable IDs, ignoring letter case: the constructor resolves each
 * listed status once, and resolve only reads that map.
 */
package com.lanbedex.citizenframeworklib.cases

import android.content.Context
import com.lanbedex.citizenframeworklib.R
import com.lanbedex.dm.framework.utils.BaseImageUtil

class CaseStatusIconResolver(context: Context, val enabled: Boolean, statuses: List<String>) {
    private val defaultIconResID = R.drawable.case_status_default

    private val statusResIDMap = mutableMapOf<String, Int>()

    init {
        statuses.forEach { status ->
            val statusLower = status.lowercase()
            // Status "Closed" looks up drawable "case_status_closed", with the default ID passed
            // as the fallback argument.
            statusResIDMap[statusLower] = BaseImageUtil.getDrawableResourceID(context, "case_status_$statusLower", defaultIconResID)
        }
    }

    fun resolve(status: String): Int {
        val statusLower = status.lowercase()

        // Statuses not passed to the constructor get the default icon.
        return statusResIDMap[statusLower] ?: defaultIconResID
    }
}
