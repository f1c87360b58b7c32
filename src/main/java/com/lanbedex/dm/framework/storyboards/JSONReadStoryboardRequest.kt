/*
 * Request naming the storyboard to read by its ID.
 */
package com.lanbedex.dm.framework.storyboards

import com.lanbedex.dm.framework.json.JSONBaseRequest

data class JSONReadStoryboardRequest (
    val storyboardID: String
):JSONBaseRequest()
