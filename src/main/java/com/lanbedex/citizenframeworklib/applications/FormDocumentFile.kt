/*
 * Holds a form document's file name, extension and title as one value.
 */
package com.lanbedex.citizenframeworklib.applications

data class FormDocumentFile(val fileName: String, val extension: String, val fileTitle: String)
