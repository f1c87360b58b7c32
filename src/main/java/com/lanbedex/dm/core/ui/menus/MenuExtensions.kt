/*
 * Adds one item to an Android Menu, choosing where its title comes from, whether it shows in the
 * action bar and an optional icon.
 */
package com.lanbedex.dm.core.ui.menus

import android.view.Menu
import android.view.MenuItem

/**
 * Menu extension function to create a menu item.
 */
fun Menu.addMenuItem(groupID: Int = 0, menuItemID: Int, order: Int, titleResID: Int? = null,
                     title: String? = null, showAsAction: Boolean = false, iconResID: Int? = null) {

    // A non-null titleResID takes priority, and title is used only when titleResID is null.
    val item = if (titleResID == null) {
        add(groupID, menuItemID, order, title)
    } else {
        add(groupID, menuItemID, order, titleResID)
    }

    // With showAsAction false the item stays in the overflow menu.
    item.setShowAsAction(if (showAsAction) MenuItem.SHOW_AS_ACTION_IF_ROOM else MenuItem.SHOW_AS_ACTION_NEVER)

    if (iconResID != null) {
        item.setIcon(iconResID)
    }
}
