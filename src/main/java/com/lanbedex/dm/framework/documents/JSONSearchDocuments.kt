/*
 * A search request carrying the search text plus the related record's ID and type.
 */
package com.lanbedex.dm.framework.documents

import com.lanbedex.dm.framework.json.JSONBaseRequest

data class JSONSearchDocuments(
    val relatedID: String,
    val relatedType: String,
    val searchText: String
) : JSONBaseRequest()
