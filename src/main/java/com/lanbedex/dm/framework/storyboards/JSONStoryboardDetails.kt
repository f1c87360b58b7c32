/*
 * Storyboard creation, completion and sharing details, with its frames and optional custom data.
 */
package com.lanbedex.dm.framework.storyboards

import com.lanbedex.dm.framework.db.DynamicData

/**
 * Here frames is never null and shared is a Boolean.
 */
data class JSONStoryboardDetails (
    val createdByUsername: String,
    val createdByFullName: String,
    val createdDateTime: String,
    val completedByFullName: String?,
    val completedByUsername: String?,
    val completedDateTime: String,
    val shared: Boolean,
    val frames: List<JSONFrame>,
    val customData: List<DynamicData>?
)
