/*
 * Builds detail tabs from a list of JSON menu items that a subclass supplies through getTabItems
 * and turns into fragments through getFragment. initTabItems caches the list in tabItems. It runs
 * from the constructor, or later if a subclass passes false, and must run before the pager asks
 * for a count, title or page. filterTabItems can then narrow the cached list by tag.
 */
package com.lanbedex.dm.framework.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lanbedex.dm.framework.json.JSONMenu;
import com.lanbedex.dm.framework.ui.fragments.BaseDetailTabFragment;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDetailsPagerAdapter extends BaseStatePagerAdapter {

    public static final String SCREEN_TYPE_DYNAMIC = "Dynamic";

    private List<JSONMenu> tabItems;

    public BaseDetailsPagerAdapter(final FragmentManager fragmentManager, final boolean initTabItems) {
        super(fragmentManager);
        if (initTabItems) {
            initTabItems();
        }
    }

    protected void initTabItems() {
        tabItems = getTabItems();
    }

    @Override
    public Fragment getItem(final int position) {
        // Pages are built from the possibly filtered cached list, the same one titles and count use.
        return getFragment(tabItems.get(position));
    }

    public abstract BaseDetailTabFragment getFragment(JSONMenu item);

    @Override
    public CharSequence getPageTitle(final int position) {
        return tabItems.get(position).getTitle();
    }

    @Override
    public int getCount() {
        return tabItems.size();
    }

    @Override
    public BaseDetailTabFragment getRegisteredFragment(int position) {
        return (BaseDetailTabFragment) super.getRegisteredFragment(position);
    }

    public abstract List<JSONMenu> getTabItems();

    protected void filterTabItems(final List<String> filterTags) {
        final List<JSONMenu> displayedTabs = new ArrayList<>();
        for (final JSONMenu item : tabItems) {
            final String[] itemTags = item.getTags();

            // Untagged tabs are always shown. A tagged tab needs a filter tag that matches one of
            // its own, ignoring case: tags {Fire, Police} with filter {police} are kept.
            if (itemTags == null || itemTags.length == 0) {
                displayedTabs.add(item);
                continue;
            }

            if (filterTags == null || filterTags.isEmpty()) {
                // With no filter tags, tagged tabs are dropped.
                continue;
            }

            boolean match = false;
            for (final String tag : itemTags) {
                for (final String filterTag : filterTags) {
                    if (filterTag.equalsIgnoreCase(tag)) {
                        match = true;
                        break;
                    }
                }
            }
            if (match) {
                displayedTabs.add(item);
            }
        }
        // Replaces the cache, so a second call filters the already filtered list.
        tabItems = displayedTabs;
    }
}
