/*
 * Pairs the caller's email settings with the name the downloaded PDF was saved under.
 */
package com.lanbedex.dm.framework.forms.instance.completed

/**
 * fileName is a bare file name, falling back to "downloaded.pdf" when the server gives none.
 */
data class PDFSuccessResult(val emailConfig: EmailConfig, val fileName: String)
