/*
 * Request carrying string key-value data for one screen, identified by related ID and type.
 */
package com.lanbedex.dm.framework.json

data class JSONUpdateDynamicTableRequest(
        val relatedID: String,
        val relatedType: String,
        val screenID: String,
        val data: HashMap<String, String>
) : JSONBaseRequest()
