/*
 * Search listener for the documents tab whose onQueryChange does nothing, so queries are dropped.
 */
package com.lanbedex.dm.framework.ui.fragments

import com.lanbedex.dm.framework.views.SearchQueryListener

/**
 * Search listener that ignores query changes.
 */
class DocumentsTabFragmentNoOpSearchQueryListener internal constructor() : SearchQueryListener {
    override fun onQueryChange(query: String) {
    }
}
