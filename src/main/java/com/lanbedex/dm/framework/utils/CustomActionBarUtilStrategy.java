/*
 * Base class for strategies that add custom items to a menu, given the hosting activity and
 * fragment.
 */
package com.lanbedex.dm.framework.utils;

import android.view.Menu;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public abstract class CustomActionBarUtilStrategy {
    public CustomActionBarUtilStrategy(){}

    public abstract void addCustomIcons(FragmentActivity fragmentActivity, Fragment fragment, Menu menu);


}
