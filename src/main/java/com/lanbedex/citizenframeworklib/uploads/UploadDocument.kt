/*
 * Contract that every item shown in the upload document list must satisfy.
 */
package com.lanbedex.citizenframeworklib.uploads

interface UploadDocument {
    val displayName: String
    val identifier: String
    val helpText: String?
}
