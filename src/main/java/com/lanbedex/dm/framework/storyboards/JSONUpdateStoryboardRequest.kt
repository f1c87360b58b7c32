/*
 * Request sending string key-value pairs to update the storyboard with this ID.
 */
package com.lanbedex.dm.framework.storyboards

import com.lanbedex.dm.framework.json.JSONBaseRequest

import java.util.HashMap

data class JSONUpdateStoryboardRequest (
    val storyboardID: String,
    val data: HashMap<String, String>
):JSONBaseRequest()
