/*
 * Request naming a storyboard to mark complete, with who completed it and when, all as strings.
 */
package com.lanbedex.dm.framework.storyboards

import com.lanbedex.dm.framework.json.JSONBaseRequest

data class JSONCompleteStoryboardRequest(
    val storyboardID: String,
    val completedByFullName: String,
    val completedDateTime: String
) : JSONBaseRequest()
