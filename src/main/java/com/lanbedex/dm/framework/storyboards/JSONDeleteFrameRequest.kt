/*
 * Request that removes one frame, identified by its frame ID and storyboard ID.
 */
package com.lanbedex.dm.framework.storyboards

import com.lanbedex.dm.framework.json.JSONBaseRequest

data class JSONDeleteFrameRequest(
    val frameID: String,
    val storyboardID: String
) : JSONBaseRequest()
