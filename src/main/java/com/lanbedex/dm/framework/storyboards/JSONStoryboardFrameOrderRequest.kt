/*
 * Request giving a storyboard's frames as an ordered list of frame IDs.
 */
package com.lanbedex.dm.framework.storyboards

import com.lanbedex.dm.framework.json.JSONBaseRequest

data class JSONStoryboardFrameOrderRequest (
    val storyboardID: String,
    val frameOrder: List<String>
):JSONBaseRequest()
