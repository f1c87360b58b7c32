/*
 * Drives a tabbed pager of form types that has one or two pages. Position 0 is the subclass's type
 * list from getTypesFragment, and position 1, present only when showStarredForms is true, is a
 * StarredFormTypesFragment. getCount, getItem and getPageTitle share the same position constants,
 * so the count limits which positions the pager asks for.
 */
package com.lanbedex.dm.framework.adapters.forms;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.BaseStatePagerAdapter;
import com.lanbedex.dm.framework.forms.types.StarredFormTypesFragment;
import com.lanbedex.dm.framework.ui.fragments.BaseFormTypesFragment;

public abstract class BaseFormTypesPagerAdapter extends BaseStatePagerAdapter {
  private static final int TAB_ALL = 0;
  /**
   * Position 1; getItem and getPageTitle map it to the starred list and its title.
   */
  private static final int TAB_SEARCH = 1;

  private final Context context;
  private final boolean showStarredForms;

  BaseFormTypesPagerAdapter(Context context, FragmentManager fragmentManager,
                            boolean showStarredForms) {
    super(fragmentManager);
    this.context = context;
    this.showStarredForms = showStarredForms;
  }

  @Override
  public Fragment getItem(int position) {
    switch (position) {
      case TAB_ALL:
        return getTypesFragment();
      case TAB_SEARCH:
        return new StarredFormTypesFragment();
      default:
        // Any position other than 0 or 1 is rejected; while getCount returns at most 2, the pager
        // does not request one.
        throw new RuntimeException("Invalid tab position: " + position);
    }
  }

  @Override
  public int getCount() {
    // With starring off the count is 1, so only position 0 is requested and the starred tab never
    // appears.
    return showStarredForms ? 2 : 1;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    switch (position) {
      case TAB_ALL:
        return context.getString(R.string.form_types_tab_all);
      case TAB_SEARCH:
        return context.getString(R.string.form_types_tab_starred);
      default:
        throw new RuntimeException("Invalid tab position: " + position);
    }
  }

  /**
   * Subclasses build the fragment for position 0; getItem calls this for that page, so each call
   * makes a new fragment.
   */
  abstract BaseFormTypesFragment getTypesFragment();
}
