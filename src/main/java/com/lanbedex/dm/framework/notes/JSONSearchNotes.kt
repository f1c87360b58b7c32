/*
 * Request payload searching notes by text within one related ID and type.
 */
package com.lanbedex.dm.framework.notes

import com.lanbedex.dm.framework.json.JSONBaseRequest

data class JSONSearchNotes(val relatedID: String,
                           val relatedType: String,
                           val searchText: String) : JSONBaseRequest()
