/*
 * Request payload naming one note by ID, with its related type.
 */
package com.lanbedex.dm.framework.notes

import com.lanbedex.dm.framework.json.JSONBaseRequest

data class JSONReadNote(val noteID: String,
                        val relatedType: String) : JSONBaseRequest()
