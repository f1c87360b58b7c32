/*
 * Bundles a list of document items, a loading flag and an optional filter string.
 */
package com.lanbedex.dm.framework.documents

data class DocumentsListResult(
    val documents : List<DocumentListItem> ,
    val loading: Boolean,
    val filter : String?)
