package com.lanbedex.dm.framework.personsearch

/**
 * The constants of this enum represent the mode in which the search result is to be displayed.
 */
enum class DisplayMode {
    /**
     * Each constant is a way of showing the search result.
     */
    COMPLETE_LATER,
    ADD_NEW_PERSON
}
