/*
 * Request for a new storyboard linked to a related record by ID and type. title and dateShared may
 * be null, and customData holds extra string pairs.
 */
package com.lanbedex.dm.framework.storyboards

import com.lanbedex.dm.framework.json.JSONBaseRequest

import java.util.HashMap

data class JSONCreateStoryboardRequest(
    val relatedID: String,
    val relatedType: String,
    val createdDateTime: String,
    val createdByFullName: String,
    val type: String,
    val title: String?,
    val shared: String,
    val dateShared: String?,
    val customData: HashMap<String, String>
) : JSONBaseRequest()
