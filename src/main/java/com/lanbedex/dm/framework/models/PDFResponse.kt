/*
 * Pairs a PDF file name with an email flag and an optional address.
 */
package com.lanbedex.dm.framework.models

data class PDFResponse(
    val fileName: String,
    val attachToEmail: Boolean,
    val emailAddress: String?,
)
