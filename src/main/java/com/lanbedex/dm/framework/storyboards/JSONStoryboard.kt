/*
 * Full storyboard record, with creator and completer details, frames, sharing state and custom
 * data.
 */
package com.lanbedex.dm.framework.storyboards

import com.lanbedex.dm.framework.db.DynamicData

/**
 * Unlike JSONStoryboardDetails, shared is a String here, frames may be null, and customData may
 * not.
 */
class JSONStoryboard (
    val storyboardID: String,
    val type: String,
    val relatedID: String,
    val relatedType: String,
    val status: String,
    val title: String?,
    val createdByUsername: String,
    val createdByFullName: String,
    val createdDateTime: String,
    val completedByFullName: String?,
    val completedByUsername: String?,
    val completedDateTime: String,
    val frames: List<JSONFrame>?,
    val shared: String,
    val dateShared: String?,
    val readOnly: Boolean,
    val customData: List<DynamicData>
)
