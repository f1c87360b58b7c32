/*
 * Holds one storyboard's display values for a list row.
 */
package com.lanbedex.dm.framework.storyboards

import java.util.Date

data class StoryboardRow(
    val internalID: Long,
    val title: String,
    val status: String,
    val statusRaw: String,
    val date: String,
    val orderDate: Date
)
