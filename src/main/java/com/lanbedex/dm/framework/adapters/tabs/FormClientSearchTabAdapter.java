/*
 * Builds the client-search pager's tabs from two flags: a local list tab when listEnabled and a
 * remote search tab when searchEnabled, in that order. The tab list is built once in the
 * constructor as JSONMenu entries that carry an ID and a title. getCount and getPageTitle read
 * that list, and getItem maps an entry's ID to a local or remote search fragment, passing
 * multiSelect to both.
 */
package com.lanbedex.dm.framework.adapters.tabs;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.BaseStatePagerAdapter;
import com.lanbedex.dm.framework.json.JSONMenu;
import com.lanbedex.dm.framework.ui.fragments.FormClientSearchLocalFragment;
import com.lanbedex.dm.framework.ui.fragments.FormClientSearchRemoteFragment;

import java.util.ArrayList;
import java.util.List;

public class FormClientSearchTabAdapter extends BaseStatePagerAdapter {
  private static final String MENU_REMOTE = "remote";
  private static final String MENU_LOCAL = "local";

  private final boolean multiSelect;
  private final boolean searchEnabled;
  private final boolean listEnabled;
  private final List<JSONMenu> tabItems;
  private final Context context;


  public FormClientSearchTabAdapter(Context context, FragmentManager fragmentManager,
                                    boolean multiSelect, boolean listEnabled, boolean searchEnabled) {
    super(fragmentManager);
    this.context = context;
    this.multiSelect = multiSelect;
    this.listEnabled = listEnabled;
    this.searchEnabled = searchEnabled;
    // This must run after context and the flags are set, because getTabItems reads all of them; if
    // called earlier, both flags would still be false and no tabs would be built.
    this.tabItems = getTabItems();
  }

  @Override
  public Fragment getItem(int position) {
    // The tab list is rebuilt here instead of read from tabItems; because the flags are final the
    // order is the same, so position p names the same tab as in getPageTitle. Example: with only
    // searchEnabled, position 0 is the remote tab.
    return getFragment(getTabItems().get(position));
  }


  private Fragment getFragment(JSONMenu jsonMenu) {
    switch (jsonMenu.getMenuItemID()) {
      case MENU_LOCAL:
        return FormClientSearchLocalFragment.newInstance(multiSelect);
      case MENU_REMOTE:
        return FormClientSearchRemoteFragment.newInstance(multiSelect);
    }
    // IDs other than local or remote give null; getTabItems only produces those two.
    return null;
  }

  private List<JSONMenu> getTabItems() {
    // Local comes before remote; with both flags off the list is empty and getCount returns 0.
    List<JSONMenu> tabItems = new ArrayList<>();
    if (listEnabled) {
      JSONMenu jsonMenu = new JSONMenu();
      jsonMenu.setMenuItemID(MENU_LOCAL);
      jsonMenu.setTitle(context.getString(R.string.form_client_search_list));
      tabItems.add(jsonMenu);
    }
    if (searchEnabled) {
      JSONMenu jsonMenu = new JSONMenu();
      jsonMenu.setMenuItemID(MENU_REMOTE);
      jsonMenu.setTitle(context.getString(R.string.form_client_search_remote));
      tabItems.add(jsonMenu);
    }
    return tabItems;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return tabItems.get(position).getTitle();
  }

  @Override
  public int getCount() {
    return tabItems.size();
  }

  @Override
  public Fragment getRegisteredFragment(int position) {
    // Passes straight to the base class's lookup of the fragment registered at this position.
    return super.getRegisteredFragment(position);
  }
}
