/*
 * Request replacing the words of one frame in a given storyboard.
 */
package com.lanbedex.dm.framework.storyboards

import com.lanbedex.dm.framework.json.JSONBaseRequest

data class JSONUpdateFrameRequest (
    val storyboardID: String,
    val frameID: String,
    val words: String
):JSONBaseRequest()
