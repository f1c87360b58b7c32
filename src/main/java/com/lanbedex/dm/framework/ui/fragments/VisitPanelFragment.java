/*
 * Shows visits in a two-page ViewPager, with a list page at position 0 and a map page at position
 * 1, and forwards every ListPanel call to the list page. onViewCreated installs a
 * VisitPanelAdapter and hands the pager, with a tab listener, to the parent MasterDetailsFragment.
 * Selecting the map tab switches pages without animation and asks the map page to update its
 * mappables. Between onStart and onStop a local broadcast receiver reloads the list from the
 * database and updates the map when a visit is scheduled or rescheduled.
 */
package com.lanbedex.dm.framework.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.VisitPanelAdapter;
import com.lanbedex.dm.framework.interfaces.ListPanel;
import com.lanbedex.dm.framework.masterdetail.MasterDetailsFragment;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.google.android.material.tabs.TabLayout;

import javax.inject.Inject;

public class VisitPanelFragment extends Fragment implements ListPanel {

    /**
     * These are the page positions in the adapter; the tab listener, the receiver and getListPanel
     * all look pages up by these indexes.
     */
    private static final int LIST_FRAGMENT_POSITION = 0;
    private static final int MAP_FRAGMENT_POSITION = 1;

    /**
     * Set by the injection call in onCreate and handed to the adapter in onViewCreated, which runs
     * later in the lifecycle.
     */
    @Inject
    LanbedexSharedPreferences sharedPreferences;

    /**
     * Built in onViewCreated, registered in onStart and unregistered in onStop; onStart follows
     * onViewCreated, so the receiver exists by the time it is registered.
     */
    private BroadcastReceiver reloadListReceiver;

    public static VisitPanelFragment newInstance() {
        VisitPanelFragment fragment = new VisitPanelFragment();
        // An empty Bundle keeps getArguments non-null when it is passed to the adapter in
        // onViewCreated.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_visit_panel, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        final ViewPager viewPager = view.findViewById(R.id.fragment_visit_panel_view_pager);
        Context context = requireContext();
        viewPager.setAdapter(new VisitPanelAdapter(context, getChildFragmentManager(), getArguments(), sharedPreferences));

        TabLayout.OnTabSelectedListener listener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition(), false);

                // Refresh the map when its tab is selected
                if (tab.getPosition() == MAP_FRAGMENT_POSITION) {
                    // getAdapter returns null once the view is gone, and the map refresh is
                    // skipped then.
                    VisitPanelAdapter adapter = getAdapter();
                    if (adapter != null) {
                        // This is null until the adapter has registered the map page, and in that
                        // case nothing is updated.
                        Fragment fragment = adapter.getRegisteredFragment(MAP_FRAGMENT_POSITION);

                        if (fragment != null && (fragment instanceof MapFragment)) {
                            ((MapFragment) fragment).updateMappables(true);
                        }
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        };

        reloadListReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Reloads the list without its refresh indicator, because the reload was triggered
                // by a broadcast.
                refreshFromDB(false);

                Fragment mapFragment = getAdapter().getRegisteredFragment(MAP_FRAGMENT_POSITION);
                if (mapFragment != null && (mapFragment instanceof MapFragment)) {
                    ((MapFragment) mapFragment).updateMappables(true);
                }
            }
        };

        // With no parent fragment the pager and listener are not handed on; the cast requires any
        // parent to be a MasterDetailsFragment.
        MasterDetailsFragment fragment = (MasterDetailsFragment) getParentFragment();
        if (fragment != null) {
            fragment.setListPanelTabViewPager(viewPager, listener);
        }
    }

    /**
     * Each ListPanel method forwards to the list page found by getListPanel and does nothing when
     * that is null.
     */
    @Override
    public void cleanUp() {
        ListPanel listPanel = getListPanel();
        if (listPanel != null) {
            listPanel.cleanUp();
        }
    }

    @Override
    public void updateList() {
        ListPanel listPanel = getListPanel();
        if (listPanel != null) {
            listPanel.updateList();
        }
    }

    @Override
    public void refreshFromDB(boolean showRefreshIndicator) {
        ListPanel listPanel = getListPanel();
        if (listPanel != null) {
            listPanel.refreshFromDB(showRefreshIndicator);
        }
    }

    @Override
    public void selectItem(int selectedPosition) {
        ListPanel listPanel = getListPanel();
        if (listPanel != null) {
            listPanel.selectItem(selectedPosition);
        }
    }

    /**
     * Looks first at the fragment the adapter registered at position 0, then falls back to the
     * first fragment in the child fragment manager. It returns null when the view is gone or the
     * fragment found is not a ListPanel.
     */
    private ListPanel getListPanel() {
        if (getView() == null) {
            return null;
        }
        Fragment fragment = getAdapter().getRegisteredFragment(LIST_FRAGMENT_POSITION);

        if (fragment == null) {
            // The size check keeps get(0) from throwing on an empty fragment list.
            if (getChildFragmentManager().getFragments().size() > LIST_FRAGMENT_POSITION) {
                fragment = getChildFragmentManager().getFragments().get(LIST_FRAGMENT_POSITION);
            }
        }

        if (fragment != null && (fragment instanceof ListPanel)) {
            return (ListPanel)fragment;
        }

        return null;
    }

    /**
     * Reads the adapter back from the pager in the current view rather than from a field, so it is
     * null before the view exists and after it is destroyed.
     */
    private VisitPanelAdapter getAdapter() {
        View view = getView();
        if (view == null) {
            return null;
        }

        ViewPager viewPager = view.findViewById(R.id.fragment_visit_panel_view_pager);
        return (VisitPanelAdapter)viewPager.getAdapter();
    }

    @Override
    public void onStart() {
        super.onStart();
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(requireContext());
        IntentFilter intentFilters = new IntentFilter();
        intentFilters.addAction("scheduleNewVisit");
        intentFilters.addAction("rescheduleVisit");
        localBroadcastManager.registerReceiver(reloadListReceiver, intentFilters);
    }

    @Override
    public void onStop() {
        // Unregistering before super.onStop pairs with the registration in onStart, so broadcasts
        // are handled only while the fragment is started.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(reloadListReceiver);
        super.onStop();
    }
}
