/*
 * Supplies the visit panel pager with its pages: the visit list at position 0 and, when the maps
 * preference is on, a map page at position 1. The list page gets the arguments bundle given to the
 * adapter.
 */
package com.lanbedex.dm.framework.adapters;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lanbedex.dm.framework.ui.fragments.MapFragment;
import com.lanbedex.dm.framework.ui.fragments.VisitListFragment;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

/**
 * The visit panel's pages: the visit list, then the visits' map when maps are used.
 */
public class VisitPanelAdapter extends BaseStatePagerAdapter {

    private static final int LIST_POSITION = 0;

    private final Bundle arguments;
    private final boolean showMap;

    public VisitPanelAdapter(Context context, FragmentManager fragmentManager, Bundle arguments,
                             LanbedexSharedPreferences sharedPreferences) {
        super(fragmentManager);
        this.arguments = arguments;
        // Read once, at construction; a later change to the preference does not change this
        // adapter's page count.
        this.showMap = sharedPreferences.isUseMapsEnabled();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        if (position == LIST_POSITION) {
            return VisitListFragment.newInstance(arguments);
        }
        // Any position other than 0 gets the map page; the pager asks for it only when getCount
        // returns 2.
        return MapFragment.newInstance(true);
    }

    @Override
    public int getCount() {
        return showMap ? 2 : 1;
    }
}
