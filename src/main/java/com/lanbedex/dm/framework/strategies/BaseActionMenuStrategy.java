package com.lanbedex.dm.framework.strategies;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

/**
 * Provides a strategy pattern for various DM custom UI interactions.
 */

public abstract class BaseActionMenuStrategy {

    /**
     * Responsible for custom action items in case details screen
     *
     * @param context the context of the case details screen
     * @return a list of custom action menu items
     */
    public abstract List<String> getCustomMenuItems(Context context);

    /**
     * Responsible for handling the behaviour of custom items on the case details screen
     *
     * @param parent   the adapter view holding the custom menu items
     * @param view     the clicked item view
     * @param position position of the menu item in list
     * @param id       id of the custom menu item
     */
    public abstract void onCustomActionItemSelected(AdapterView<?> parent, View view, int position, long id);
}
