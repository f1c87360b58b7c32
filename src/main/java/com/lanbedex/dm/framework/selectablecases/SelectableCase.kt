/*
 * Defines what any selectable item must expose: identifiers plus visit and image relatables, with
 * two constant strings to compare against selectableCaseType.
 */
package com.lanbedex.dm.framework.selectablecases

import com.lanbedex.dm.framework.db.relatables.ImageRelatable
import com.lanbedex.dm.framework.db.relatables.VisitRelatable

interface SelectableCase {
    val selectableCaseType: String
    val internalID: Long
    val reference: String
    val visitRelatable: VisitRelatable
    val imageRelatable: ImageRelatable

    companion object {
        const val TYPE_CASE = "case"
        const val TYPE_INVESTIGATION = "investigation"
    }
}
