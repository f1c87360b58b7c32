package com.lanbedex.citizenframeworklib.common

/**
 * Available types of navigation buttons to show in toolbar.
 */
enum class ToolbarNavigationButton {
    /**
     * Show a back button.
     */
    BACK,
    /**
     * Show a close button.
     */
    CLOSE,
    /**
     * Hide navigation button.
     */
    NONE
}
