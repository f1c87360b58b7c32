package com.lanbedex.dm.framework.views

/**
 * The callback for the search query.
 */
interface SearchQueryListener {
    /**
     * Called after every text change in the search field, including programmatic ones and clears,
     * with the empty string for no text.
     */
    fun onQueryChange(query: String)
}
