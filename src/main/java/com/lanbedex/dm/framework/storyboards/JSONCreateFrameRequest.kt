/*
 * Request that adds a frame with the given words to a storyboard.
 */
package com.lanbedex.dm.framework.storyboards

import com.lanbedex.dm.framework.json.JSONBaseRequest

data class JSONCreateFrameRequest(
    val storyboardID: String,
    val words: String
) : JSONBaseRequest()
