/*
 * Request object carrying the related type and the attachment header and thumbnail IDs.
 */
package com.lanbedex.dm.framework.annotations

import com.lanbedex.dm.framework.json.JSONBaseRequest

data class JSONAnnotationRequest (
    val relatedType: String,
    val attachmentHeaderID: String,
    val attachmentThumbnailBinaryID: String,
) : JSONBaseRequest()
