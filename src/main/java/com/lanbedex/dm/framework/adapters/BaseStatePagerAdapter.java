/*
 * Records each page fragment under its position when the pager creates it and drops it when the
 * pager destroys it, so getRegisteredFragment can reach the fragments that are currently live.
 * Entries exist only between instantiateItem and destroyItem for that position. Subclasses still
 * supply the pages and the page count.
 */
package com.lanbedex.dm.framework.adapters;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * State pager adapter that keeps track of the page fragments that currently exist, so a page's
 * fragment can be reached by its position.
 */
public abstract class BaseStatePagerAdapter extends FragmentStatePagerAdapter {

    private final SparseArray<Fragment> registeredFragments = new SparseArray<>();

    public BaseStatePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // The instance is stored after super returns, so the map holds the same fragment object
        // that is handed back to the pager.
        registeredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removing the entry keeps later lookups from returning a fragment the pager has already
        // let go.
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * The fragment of the page at the position, or null when that page is not created.
     */
    public Fragment getRegisteredFragment(int position) {
        return registeredFragments.get(position);
    }
}
