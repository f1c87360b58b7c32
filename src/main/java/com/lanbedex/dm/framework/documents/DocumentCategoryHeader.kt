/*
 * Marks one category section in the mixed document list.
 */
package com.lanbedex.dm.framework.documents

data class DocumentCategoryHeader(
    val categoryCode: String,
    val label: String,
    override var order: Int
) : DocumentListItem
