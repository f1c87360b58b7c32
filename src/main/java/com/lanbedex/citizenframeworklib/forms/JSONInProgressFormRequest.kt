package com.lanbedex.citizenframeworklib.forms

import com.lanbedex.dm.framework.json.JSONBaseRequest

/**
 * A class representing a request made to server to update/add an in-progress form to the server
 *
 * @param selfServiceFormID The ID of the existing form being updated or null if the new
 * form is being added
 * @param formName [String] The name of the form
 * @param dateCreated The creation date of the form
 * @param createdDateTime The creation date/time of the form
 * @param formData The data for the form
 * @param formIndex An optional index for the form
 */
data class JSONInProgressFormRequest(
    val selfServiceFormID: String?,
    val applicationID: String?,
    val reportID: String?,
    val formName: String?,
    val formVersionNumber: String?,
    val dateCreated: String?,
    val createdDateTime: String?,
    val formData: String?,
    val summary: String?,
    val savedVersionNumber: String,
    val formIndex: String?
) : JSONBaseRequest()
