/*
 * Holds the fields describing one submitted upload; only reference may be null.
 */
package com.lanbedex.citizenframeworklib.uploads

data class UploadReport(
    val reportID: String,
    val type: String,
    val rawType: String,
    val submittedDateTime: String,
    val reference: String?
)
