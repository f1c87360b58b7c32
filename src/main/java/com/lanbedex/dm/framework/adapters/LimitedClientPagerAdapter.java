/*
 * Narrows the parent's tab list by menu item ID, keeping only entries equal to SCREEN_DETAILS. All
 * other pager behaviour is left to ClientPagerAdapter.
 */
package com.lanbedex.dm.framework.adapters;

import androidx.fragment.app.FragmentManager;

import com.lanbedex.dm.framework.db.ClientLink;
import com.lanbedex.dm.framework.json.JSONMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * Client tabs for a relatable that shows limited client details: the details tab only.
 */
public class LimitedClientPagerAdapter extends ClientPagerAdapter {

    public LimitedClientPagerAdapter(ClientLink clientLink, FragmentManager fm) {
        super(clientLink, fm);
    }

    @Override
    public List<JSONMenu> getTabItems() {
        List<JSONMenu> tabItems = new ArrayList<>();
        for (JSONMenu menu : super.getTabItems()) {
            // Comparing from the constant's side means a null menu ID is simply skipped. If no
            // entry matches, the pager has no tabs.
            if (SCREEN_DETAILS.equals(menu.getMenuItemID())) {
                tabItems.add(menu);
            }
        }
        return tabItems;
    }
}
