/*
 * Office record shape that Gson fills from one element of the server's data array.
 */
package com.lanbedex.citizenframeworklib.offices

import com.lanbedex.dm.framework.db.DynamicData
import com.lanbedex.dm.framework.json.JSONLocation

data class JSONOffice(
    val officeID: String,
    val title: String,
    val location: JSONLocation,
    val customData: List<DynamicData>? = null
)
