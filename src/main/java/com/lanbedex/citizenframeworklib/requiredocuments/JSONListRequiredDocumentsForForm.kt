/*
 * Request body carrying a form definition reference and form data, both as strings.
 */
package com.lanbedex.citizenframeworklib.requiredocuments

import com.lanbedex.citizenframeworklib.common.JSONSelfServiceRequest

data class JSONListRequiredDocumentsForForm(
    val formDefinitionReference: String,
    val formData: String
) : JSONSelfServiceRequest()
