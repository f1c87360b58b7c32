/*
 * Converts a form's original flags and status to and from a JSON string, with both directions
 * using the same four key constants. toJSONString writes each value under its key. fromJSONString
 * parses the string and reads the values back into a FormOriginalData.
 */
package com.lanbedex.dm.framework.forms

import org.json.JSONException
import org.json.JSONObject

private const val KEY_ORIGINAL_EDITABLE = "originalEditable"
private const val KEY_ORIGINAL_CAN_DELETE = "originalCanDelete"
private const val KEY_ORIGINAL_CAN_COMPLETE = "originalCanComplete"
private const val KEY_ORIGINAL_STATUS = "originalStatus"

object FormOriginalDataConverter {

    @Throws(JSONException::class)
    fun fromJSONString(jsonString: String): FormOriginalData {
        val json = JSONObject(jsonString)

        // The opt readers turn a missing key into false instead of throwing, so only text that is
        // not valid JSON raises JSONException, from the JSONObject constructor.
        val originalEditable = json.optBoolean(KEY_ORIGINAL_EDITABLE)
        val originalCanDelete = json.optBoolean(KEY_ORIGINAL_CAN_DELETE)
        val originalCanComplete = json.optBoolean(KEY_ORIGINAL_CAN_COMPLETE)
        // A missing status becomes an empty string.
        val originalStatus = json.optString(KEY_ORIGINAL_STATUS, "")

        return FormOriginalData(
            originalEditable,
            originalCanDelete,
            originalCanComplete,
            originalStatus
        )
    }

    fun toJSONString(
        originalEditable: Boolean,
        originalCanDelete: Boolean,
        originalCanComplete: Boolean,
        originalStatus: String
    ): String {
        val json = JSONObject().apply {
            put(KEY_ORIGINAL_EDITABLE, originalEditable)
            put(KEY_ORIGINAL_CAN_DELETE, originalCanDelete)
            put(KEY_ORIGINAL_CAN_COMPLETE, originalCanComplete)
            put(KEY_ORIGINAL_STATUS, originalStatus)
        }

        return json.toString()
    }
}
