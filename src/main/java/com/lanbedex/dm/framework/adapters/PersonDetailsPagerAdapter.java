/*
 * Builds the detail tabs for one person. The tab list is the person-search menu list from shared
 * preferences, and each menu entry becomes a fragment according to its item type. "Dynamic" and
 * "DynamicTable" entries get generic dynamic fragments, editable unless the person is read-only.
 * Any other type goes to the menu utility. An entry that yields no fragment throws at once.
 */
package com.lanbedex.dm.framework.adapters;

import androidx.fragment.app.FragmentManager;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.db.Person;
import com.lanbedex.dm.framework.db.relatables.ClientRelatable;
import com.lanbedex.dm.framework.db.relatables.DynamicDataRelatable;
import com.lanbedex.dm.framework.json.JSONMenu;
import com.lanbedex.dm.framework.ui.fragments.BaseDetailTabFragment;
import com.lanbedex.dm.framework.ui.fragments.DynamicDetailsTabFragment;
import com.lanbedex.dm.framework.ui.fragments.DynamicTableTabFragment;
import com.lanbedex.dm.framework.utils.BaseMenuUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import java.util.List;

import javax.inject.Inject;

public class PersonDetailsPagerAdapter extends BaseDetailsPagerAdapter {

    private final Person person;
    private final BaseMenuUtil menuUtil;

    /**
     * Filled only when getTabItems runs, not at construction, so it stays null until then.
     */
    @Inject
    LanbedexSharedPreferences sharedPreferences;

    public PersonDetailsPagerAdapter(FragmentManager fragmentManager, Person person, BaseMenuUtil menuUtil) {
        super(fragmentManager, true);
        this.person = person;
        this.menuUtil = menuUtil;
    }

    @Override
    public List<JSONMenu> getTabItems() {
        // Injection happens on each call, just before the preferences are read. getFragment does
        // not touch sharedPreferences, so it does not depend on this step.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
        return sharedPreferences.getPersonSearchResultsMenus();
    }

    @Override
    public BaseDetailTabFragment getFragment(JSONMenu jsonMenu) {

        BaseDetailTabFragment fragment;
        String menuID = jsonMenu.getScreenID();
        String type = jsonMenu.getMenuItemType();

        // The switch is on the item type, not the screen ID. A null type throws
        // NullPointerException here.
        switch (type) {
            case "Dynamic":
                ClientRelatable clientRelatable = person.getClientRelatable();
                fragment = DynamicDetailsTabFragment.newInstance(menuID, person, clientRelatable, !person.isReadOnly(), jsonMenu);
                break;
            case "DynamicTable":
                clientRelatable = person.getClientRelatable();
                DynamicDataRelatable dynamicDataRelatable = null;
                // Only a relatable that also implements DynamicDataRelatable is passed on;
                // otherwise the table fragment receives null.
                if (clientRelatable instanceof DynamicDataRelatable) {
                    dynamicDataRelatable = (DynamicDataRelatable) clientRelatable;
                }
                fragment = DynamicTableTabFragment.Companion.newInstance(menuID, person, dynamicDataRelatable, !person.isReadOnly());
                break;
            default:
                fragment = menuUtil.getPersonSearchTab(jsonMenu, person);
                break;
        }

        // The error message names the menu item ID, which differs from the screen ID used to build
        // the fragment.
        if (fragment == null) {
            throw new RuntimeException("Invalid Menu ID: " + jsonMenu.getMenuItemID());
        }

        return fragment;
    }
}
