/*
 * Abstract, app-supplied mapping from a screen type string to the parts of a master/detail screen.
 * It gives the list fragment, whether a detail view exists and its default fragment, and the pane
 * layout, along with the default menu items and the person-search tab. As it declares
 * ScreenNavigator without implementing its methods, a concrete subclass supplies those too.
 */
package com.lanbedex.dm.framework.utils;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.lanbedex.dm.framework.db.Person;
import com.lanbedex.dm.framework.json.JSONMenu;
import com.lanbedex.dm.framework.masterdetail.LayoutPanes;
import com.lanbedex.dm.framework.models.NavigationItem;
import com.lanbedex.dm.framework.ui.ScreenNavigator;
import com.lanbedex.dm.framework.ui.fragments.BaseDetailTabFragment;

import java.util.List;

/**
 * The app's menu of master/detail screens, by screen type: which list and detail fragments a menu
 * item shows, in what layout and under what title, and navigation to them. An app with such screens
 * supplies it through the DataProvider.
 */
public abstract class BaseMenuUtil implements ScreenNavigator {

    public abstract List<NavigationItem> getDefaultMenuItems(Context context);

    public abstract Fragment getListFragment(JSONMenu menu, String screenType, Bundle arguments);

    public abstract boolean hasDetailView(String screenType);

    public abstract Fragment getDefaultDetailFragment(String screenType);

    public abstract LayoutPanes getLayoutPanes(String screenType);

    /**
     * @return the tab fragment of a person search result for a menu type the framework does not know
     */
    public abstract BaseDetailTabFragment getPersonSearchTab(JSONMenu menu, Person person);
}
