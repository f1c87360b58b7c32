package com.lanbedex.citizenframeworklib.forms

import com.lanbedex.dm.framework.json.JSONBaseRequest

/**
 * A class representing a request to delete an in-progress form
 *
 * @param selfServiceFormID The ID of the form to be deleted.
 */
data class JSONDeleteFormRequest(
    val selfServiceFormID: String? = null,
    val applicationID: String? = null,
    val reportID: String? = null
) : JSONBaseRequest()
