package com.lanbedex.citizenframeworklib.forms

import com.lanbedex.dm.framework.json.JSONFormBinary
import com.google.gson.annotations.SerializedName

/**
 * A class representing a form that has been started but not yet submitted.
 *
 * @param sorID [String]: The server form ID of the form. (For old apps this is the reportID or applicationID)
 * @param type [String]: The type of the form.
 * @param formName[String] The name of the form.
 * @param formVersionNumber [Int] The form definition version number of the form.
 * @param dateCreated [String] The date the form was saved.
 * @param createdDateTime [String] The date/time the form was created.
 * @param formData [String] The data for the form.
 * @param summary [String] A string with a summary of the form data to display in a list view.
 */
data class JSONInProgressForm(
    @SerializedName(value = "selfServiceFormID", alternate = ["applicationID", "reportID"])
    val sorID: String,
    val type: String,
    val formName: String,
    val formVersionNumber: Int,
    val status: String,
    val dateCreated: String,
    val createdDateTime: String,
    val formData: String,
    val binaries: List<JSONFormBinary>,
    val savedVersionNumber: Int,
    val summary: String?,
    val canDelete: Boolean = false,
    val formIndex: String? = null
)
