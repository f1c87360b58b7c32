/*
 * One document entry in the mixed document list, with a mutable snippet and order alongside its
 * downloadable record.
 */
package com.lanbedex.dm.framework.documents

import com.lanbedex.dm.framework.db.Document
import java.util.Date

data class DocumentDataListItem(
    val internalID: Long,
    val title: String,
    val displayDate: String,
    val createdDateTime: Date,
    val documentHeaderID: String,
    val downloadable: Document,
    val categoryCode: String?,
    var snippet: String?,
    override var order: Int
) : DocumentListItem
