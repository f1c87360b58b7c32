package com.lanbedex.dm.framework.interfaces

/**
 * Lets child screens enable or disable their host's menu items.
 */
interface OptionsMenuContainer {
    /**
     * Set the enabled state for the menu items in the container's action bar.
     * @param enabled The enabled state to set.
     */
    fun setMenuItemsEnabled(enabled: Boolean)
}
