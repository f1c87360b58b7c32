/*
 * Request carrying only the ID of the storyboard to copy.
 */
package com.lanbedex.dm.framework.storyboards

import com.lanbedex.dm.framework.json.JSONBaseRequest

data class JSONCopyStoryboardRequest(
    val storyboardID: String
) : JSONBaseRequest()
