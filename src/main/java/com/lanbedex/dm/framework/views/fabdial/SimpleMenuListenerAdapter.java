package com.lanbedex.dm.framework.views.fabdial;

import android.view.MenuItem;

import com.google.android.material.internal.NavigationMenu;

/**
 * A simple {@link com.lanbedex.dm.framework.views.fabdial.FabSpeedDial.MenuListener} for classes that only override some of the MenuListener
 * navigation callbacks.
 */
public class SimpleMenuListenerAdapter implements FabSpeedDial.MenuListener {

    @Override
    public boolean onPrepareMenu(NavigationMenu menu) {
        // Returning true lets the menu be shown unchanged; subclasses return false to suppress it.
        return true;
    }

    @Override
    public void onMenuClosed() {
        // NO-OP
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        // False marks the item as not handled, so a subclass must override this to consume clicks.
        return false;
    }

}
