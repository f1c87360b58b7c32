package com.lanbedex.citizenframeworklib.navigation;

import androidx.core.util.Pair;

import java.util.List;

/**
 * A custom navigation interface that must be satisfied in order for an app to extend the default navigation structure by adding new menu
 * items and associated screens.
 */
public interface CustomNavigator {

    /**
     * 
     * @return the screen ID to use for application forms
     */
    String getApplicationFormsScreenID();

    /**
     * 
     * @return a list of pairs, each of which maps a screen ID to a navigation item
     */
    List<Pair<String, NavigationUtil.NavigationItem>> listCustomNavigationItems();

}
