package com.lanbedex.citizenframeworklib.dynamic

import com.lanbedex.dm.framework.json.JSONBaseRequest

/**
 * Sends the changed values of a dynamic table screen of the user or a case.
 */
data class JSONUpdateDynamicTableRequest(
        val relatedID: String,
        val relatedType: String,
        val screenID: String,
        val data: HashMap<String, String>
) : JSONBaseRequest()
