package com.lanbedex.dm.framework.forms.callouts

import org.json.JSONObject

/**
 * Information relating the result of a callout.
 *
 * @param data The data returned by the callout.
 */
data class CalloutResult(
    val calloutData: CalloutData,
    val type: String,
    val data: JSONObject,
)
