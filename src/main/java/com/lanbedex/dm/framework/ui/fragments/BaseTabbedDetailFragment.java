/*
 * Builds a tabbed detail screen: a ViewPager of per-tab fragments is linked to a TabLayout, and
 * the toolbar menu, FAB and FAB speed dial are rebuilt each time a tab becomes selected.
 * onViewCreated runs initToolbar first, to pick the toolbar and find the FAB views, and then
 * setup, which adds the header, adapter and tabs. The tab-selection listener is the only code that
 * assigns selectedFragment, and loadTabs, onResume and loadToolbarMenu all re-run it for the
 * current tab. Receivers are registered in onResume and removed in onPause. The speed dial's open
 * state survives recreation through the saved-state bundle.
 */
package com.lanbedex.dm.framework.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.BaseDetailsPagerAdapter;
import com.lanbedex.dm.framework.interfaces.DetailsPanel;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.ui.activities.BaseActivity;
import com.lanbedex.dm.framework.utils.DeviceUtil;
import com.lanbedex.dm.framework.utils.LogUtil;
import com.lanbedex.dm.framework.utils.SnackBarReceiver;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;
import com.lanbedex.dm.framework.views.fabdial.FabSpeedDial;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.internal.NavigationMenu;
import com.google.android.material.tabs.TabLayout;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Base detail fragment showing its pages as tabs in a ViewPager, with a toolbar,
 * an optional header and a FAB / FAB speed dial driven by the selected tab.
 */
public abstract class BaseTabbedDetailFragment extends BaseDetailFragment implements DetailsPanel {
    /**
     * Action of a local broadcast that makes the FAB re-read the selected tab's icon; its receiver
     * is registered in onResume.
     */
    public static final String BROADCAST_UPDATE_FAB_ICON = "updateFABIcon";

    /**
     * Bundle key that records whether the speed dial menu was open when state was saved;
     * onViewCreated reads it back into autoOpenMenu.
     */
    private static final String MENU_OPEN = "menuOpen";
    /**
     * Milliseconds loadTabs waits before running the selection logic for the tab that is already
     * selected.
     */
    private static final int INITIAL_FAB_DISPLAY_DELAY = 500;
    /**
     * Header expand or collapse time in milliseconds when animated; a duration of 0 is used
     * otherwise.
     */
    private static final int HEADER_ANIMATION_DURATION = 300;
    /**
     * Milliseconds between the speed dial being shown and its menu being reopened after a restore.
     */
    private static final int FAB_SPEED_DIAL_MENU_DELAY = 500;
    /**
     * Set by the members injector; while it is null, onTabSelected skips screen tracking.
     */
    @Inject
    AnalyticsTracker analyticsTracker;

    /**
     * Last value passed to setHeaderVisible, stored even when there is no view yet.
     */
    private boolean headerVisible;
    /**
     * True when restored state says the speed dial menu was open; reset to false the first time
     * the speed dial is shown, so the menu reopens only once.
     */
    private boolean autoOpenMenu;
    private FloatingActionButton floatingActionButton;
    private FabSpeedDial fabSpeedDial;

    private TabLayout tabLayout;
    private ViewPager viewPager;

    private Toolbar toolbar;
    /**
     * Time in milliseconds of the last FAB click that was passed on; -1 means none yet, so the
     * first click always goes through.
     */
    private long lastClickTime = -1;
    private BaseDetailsPagerAdapter pagerAdapter;
    /**
     * Set in onDetach; once true, onResume no longer registers receivers.
     */
    private boolean isDetaching;

    /**
     * Registered fragment of the tab selected last; null when the adapter has no registered
     * fragment at that position.
     */
    private BaseDetailTabFragment selectedFragment;
    private BroadcastReceiver listChangeReceiver;
    private SnackBarReceiver snackBarReceiver;

    /**
     * Navigation icon for the toolbar; a null result is passed straight to setNavigationIcon.
     */
    @Nullable
    protected abstract Drawable getToolbarIcon();

    /**
     * Applied to the navigation icon only when it is neither null nor empty.
     */
    @Nullable
    protected abstract String getToolbarIconContentDescription();

    protected abstract String getToolbarTitle();

    /**
     * Menu resource inflated at init and again on every tab selection; Resources.ID_NULL means no
     * overall menu.
     */
    protected abstract int getToolbarMenu();

    protected abstract View.OnClickListener getNavigationOnClickListener();
    /**
     * Refresh the panel. Called from {@link #updatePanel()}.
     */
    public void refresh() {
    }

    /**
     * Inflates the shared layout whose toolbar, tabs, pager, header, FAB and speed dial are later
     * found by id in initToolbar and setup.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_details, container, false);
    }

    /**
     * Falls back to loading nextAnim when the superclass gives no animation, and keeps the view on
     * a hardware layer only while that animation runs.
     */
    @Nullable
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, final int nextAnim) {
        Animation animation = super.onCreateAnimation(transit, enter, nextAnim);
        // A nextAnim of 0 means no animation resource, so the result stays null and the view's
        // layer type is left alone.
        if (animation == null && nextAnim != 0) {
            animation = AnimationUtils.loadAnimation(getActivity(), nextAnim);
        }
        if (animation != null) {
            final View view = getView();
            if (view != null) {
                view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (view != null) {
                        // Drops the hardware layer once the animation is over, so it is not kept
                        // for normal drawing.
                        view.setLayerType(View.LAYER_TYPE_NONE, null);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

        return animation;
    }

    /**
     * Configure the viewpager + indicator for tabs
     */
    private void loadTabs() {
        // Linking the tabs to the pager makes the tabs follow the adapter's pages.
        tabLayout.setupWithViewPager(viewPager);
        // Removing before adding keeps a single registration if loadTabs runs more than once.
        tabLayout.removeOnTabSelectedListener(onTabSelectedListener);
        tabLayout.addOnTabSelectedListener(onTabSelectedListener);
        //  after a short delay, run the selection logic for the currently selected tab
        new Handler().postDelayed(() -> {
            int selectedTabPosition = tabLayout.getSelectedTabPosition();
            TabLayout.Tab selectedTab = selectedTabPosition == TabLayout.Tab.INVALID_POSITION ? null : tabLayout.getTabAt(selectedTabPosition);
            // The context check skips the selection if the fragment was detached during the delay.
            if(selectedTab != null && getContext() != null) {
                onTabSelectedListener.onTabSelected(selectedTab);
            }
        }, INITIAL_FAB_DISPLAY_DELAY);
    }

    /**
     * Default keeps the header collapsed when the screen opens.
     */
    protected boolean showHeaderOnLaunch() {
        return false;
    }

    /**
     * Hook run after the overall menu is inflated, both at init and on each tab selection, before
     * the selected tab's own menu is added.
     */
    protected void initToolbarMenu(Menu menu) {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Must run before setup, because setup and loadTabs use the toolbar and tabLayout that
        // initToolbar assigns.
        autoOpenMenu = savedInstanceState != null && savedInstanceState.getBoolean(MENU_OPEN);
        initToolbar(view);
        setup(view);
    }

    protected void initToolbar(View view) {
        snackBarReceiver = new SnackBarReceiver(view.findViewById(R.id.fragment_details_coordinator));

        Toolbar viewToolbar = (Toolbar) view.findViewById(R.id.fragment_details_toolbar);
        FragmentActivity activity = getActivity();
        // Any activity that is not a BaseActivity gives null here, so the layout's toolbar is
        // used.
        Toolbar activityToolbar = activity instanceof BaseActivity ? ((BaseActivity) activity).getToolbar() : null;

        // By default, multi-pane mode keeps the layout's toolbar; otherwise the activity's toolbar
        // takes its place, the layout's toolbar is hidden, and the activity's toolbar becomes the
        // support action bar.
        if (preferViewToolbar() || activityToolbar == null) {
            toolbar = viewToolbar;
        } else {
            viewToolbar.setVisibility(View.GONE);
            toolbar = activityToolbar;
            ((AppCompatActivity) activity).setSupportActionBar(toolbar);
        }

        tabLayout = (TabLayout) view.findViewById(R.id.fragment_details_tabs);

        // Clearing first means a reused activity toolbar starts from an empty menu.
        toolbar.getMenu().clear();
        toolbar.setTitle(getToolbarTitle());
        toolbar.setTitleTextAppearance(getContext(), R.style.ToolbarTitle);
        toolbar.setNavigationIcon(getToolbarIcon());

        String toolbarIconContentDescription = getToolbarIconContentDescription();
        if (!StringUtil.isNullOrEmpty(toolbarIconContentDescription)) {
            toolbar.setNavigationContentDescription(toolbarIconContentDescription);
        }

        // navigation click listener supplied by the subclass
        View.OnClickListener navigationOnClickListener = getNavigationOnClickListener();
        toolbar.setNavigationOnClickListener(navigationOnClickListener);
        int toolbarMenuRes = getToolbarMenu();
        // Resources.ID_NULL is 0 and means there is no menu to inflate.
        if (toolbarMenuRes != Resources.ID_NULL) {
            toolbar.inflateMenu(toolbarMenuRes);
        }
        initToolbarMenu(toolbar.getMenu());
        toolbar.setOnMenuItemClickListener(toolbarClickListener);

        floatingActionButton = (FloatingActionButton) view.findViewById(R.id.fragment_details_fab);
        fabSpeedDial = (FabSpeedDial) view.findViewById(R.id.fragment_details_fab_speeddial);
        // Starts with the closed-state description; onPrepareMenu changes it while the menu is
        // open.
        fabSpeedDial.setContentDescription(getString(R.string.floating_action_button_speed_dial_closed));
    }

    /**
     * Adds the header, applies the launch header state, attaches the adapter, colors the bars and
     * creates the list receiver, then hands over to loadTabs.
     */
    protected void setup(View view) {
        // An invalid activity returns here, before the pager, adapter and receiver are set up.
        if (!ViewUtil.isValidActivity(getActivity())) {
            return;
        }

        ViewGroup headerContainer = (ViewGroup) view.findViewById(R.id.fragment_details_header);
        View headerView = getHeaderView(headerContainer);

        if (headerView != null) {
            headerContainer.addView(headerView);
        }

        // Applies the launch state without animation.
        setHeaderVisible(showHeaderOnLaunch(), false);

        viewPager = (ViewPager) view.findViewById(R.id.fragment_details_pager);

        pagerAdapter = getPagerAdapter();

        viewPager.setAdapter(pagerAdapter);

        Context context = requireContext();
        // Multi-pane colors only the tab strip, with the secondary toolbar color; single-pane
        // paints both toolbar and tabs with the primary color.
        if (DeviceUtil.getInstance().isMultiPane()) {
            tabLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.secondary_toolbar));
        } else {
            int color = ContextCompat.getColor(context, R.color.primary);
            toolbar.setBackgroundColor(color);
            tabLayout.setBackgroundColor(color);
        }

        //  show tabs only if there is more than one
        if (pagerAdapter.getCount() <= 1) {
            tabLayout.setVisibility(View.GONE);
        }

        // Any of the list-change actions registered in onResume ends in updatePanel and so in
        // refresh.
        listChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updatePanel();
            }
        };

        // Runs last, because it needs the pager with its adapter and the tab layout.
        loadTabs();
    }

    /**
     * Default gives no header; a non-null view is added to the header container in setup.
     */
    protected View getHeaderView(ViewGroup headerLayout) {
        return null;
    }

    @NonNull
    public abstract BaseDetailsPagerAdapter getPagerAdapter();

    /**
     * Default uses the layout's toolbar only in multi-pane mode.
     */
    protected boolean preferViewToolbar() {
        return DeviceUtil.getInstance().isMultiPane();
    }

    /**
     * Tried first by the toolbar listener; returning false passes the item on to the selected tab.
     */
    protected boolean onToolbarMenuClick(MenuItem item) {
        return false;
    }

    /**
     * Prepended to the tab item's menu item id to form the screen id, for example "detail_" plus
     * "notes" gives "detail_notes".
     */
    protected String getScreenViewAnalyticsPrefix() {
        return "";
    }

    private int getCurrentFABIcon() {
        // Resources.ID_NULL when no tab fragment is selected, which keeps the FAB from being
        // shown.
        return selectedFragment == null ? Resources.ID_NULL : selectedFragment.getFABIcon();
    }

    /**
     * Only ever shows: with no icon or an invalid context the FAB is left as the tab switch left
     * it, hidden. Once shown, it runs one more hide and show cycle.
     */
    private void updateFloatingActionButtonVisibility(FloatingActionButton fab) {
        int FABIcon = getCurrentFABIcon();
        Context context = getContext();
        if (FABIcon != Resources.ID_NULL && ViewUtil.isValidContext(context)) {
            ViewUtil.setFloatingActionButtonIcon(context, fab, FABIcon);
            ViewUtil.showFloatingActionButton(fab, new FloatingActionButton.OnVisibilityChangedListener() {
                @Override
                public void onShown(FloatingActionButton fab) {
                    super.onShown(fab);
                    //  run one more hide/show cycle once shown
                    fab.hide();
                    fab.show();
                }
            });
        }
    }

    @Nullable
    private String loadSelectedFragmentContentDescription() {
        String contentDescription = "";

        if (selectedFragment != null) {
            try {
                contentDescription = selectedFragment.getFABContentDescription();
            } catch (IllegalStateException fabException) {
                String selectedFragmentName = selectedFragment.getClass().getSimpleName();
                LogUtil.error(getClass().getSimpleName(), "Failed to set content description for FAB for tab: " + selectedFragmentName, fabException);
            }
        }
        return contentDescription;
    }

    /**
     * Decides from the header view's real visibility rather than the headerVisible field, and
     * always animates.
     */
    protected void toggleHeader() {
        View view = getView();
        if (view != null) {
            ViewGroup header = (ViewGroup) view.findViewById(R.id.fragment_details_header);
            setHeaderVisible(!(header.getVisibility() == View.VISIBLE), true);
        }
    }

    /**
     * The flag is stored before the view check, so isHeaderVisible reports the request even
     * without a view; onHeaderToggle runs only when the view exists.
     */
    protected void setHeaderVisible(boolean visible, boolean animate) {
        headerVisible = visible;

        if (getView() == null) {
            return;
        }

        ViewGroup header = (ViewGroup) getView().findViewById(R.id.fragment_details_header);
        long duration = animate ? HEADER_ANIMATION_DURATION : 0;
        if (visible) {
            ViewUtil.expandView(header, duration);
        } else {
            ViewUtil.collapseView(header, duration, null);
        }
        onHeaderToggle(visible);
    }

    /**
     * Override me....
     *
     * @param selectedFragment fragment that was selected
     */
    protected void onFragmentSelected(Fragment selectedFragment) {

    }

    /**
     * Called after the header has been expanded or collapsed, with the new state.
     */
    protected void onHeaderToggle(boolean headerVisible) {

    }

    /**
     * Registers the three receivers, then re-runs the selection for the current tab so the menu
     * and FAB match it after returning.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null && !getActivity().isFinishing() && !isDetaching) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("broadcastReminderAdded");
            intentFilter.addAction("reminderDeleted");
            intentFilter.addAction("changeExpectations");
            intentFilter.addAction("scheduleNewVisit");
            intentFilter.addAction("updateDetails");

            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(requireContext());
            broadcastManager.registerReceiver(listChangeReceiver, intentFilter);

            IntentFilter snackBarIntent = new IntentFilter("broadcastShowSnackBar");
            broadcastManager.registerReceiver(snackBarReceiver, snackBarIntent);

            IntentFilter updateFABVisibilityFilter = new IntentFilter(BROADCAST_UPDATE_FAB_ICON);
            broadcastManager.registerReceiver(updateFABVisibilityReceiver, updateFABVisibilityFilter);

            // A missing tab layout gives -1, the same value as INVALID_POSITION, so the selection
            // step is skipped.
            int selectedTabPos = tabLayout == null ? -1 : tabLayout.getSelectedTabPosition();

            if (selectedTabPos != TabLayout.Tab.INVALID_POSITION) {
                TabLayout.Tab selectedTab = tabLayout.getTabAt(selectedTabPos);
                if (selectedTab != null) {
                    onTabSelectedListener.onTabSelected(selectedTab);
                }
            }
        }
    }

    /**
     * Unregisters all three receivers so no broadcast is handled while paused. The speed dial is
     * hidden here and shown again by the selection pass in onResume.
     */
    @Override
    public void onPause() {
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(requireContext());
        broadcastManager.unregisterReceiver(listChangeReceiver);
        broadcastManager.unregisterReceiver(snackBarReceiver);
        broadcastManager.unregisterReceiver(updateFABVisibilityReceiver);
        if (fabSpeedDial != null){
            fabSpeedDial.setVisibility(View.GONE);
        }
        super.onPause();
    }

    @Override
    public void updatePanel() {
        refresh();
    }

    /**
     * Updates toolbar menu for the selected tab
     */
    @Override
    public void loadToolbarMenu() {
        // Re-running the selection listener rebuilds the overall menu and the selected tab's menu.
        int selectedTabPos = tabLayout == null ? -1 : tabLayout.getSelectedTabPosition();
        if (selectedTabPos != TabLayout.Tab.INVALID_POSITION) {
            TabLayout.Tab selectedTab = tabLayout.getTabAt(selectedTabPos);
            if (selectedTab != null) {
                onTabSelectedListener.onTabSelected(selectedTab);
            }
        }
    }

    @Override
    public void onDetach() {
        isDetaching = true;
        super.onDetach();
    }

    /**
     * Gives the overall handler the first chance and the selected tab the second; returns false
     * when neither handles the item.
     */
    private final Toolbar.OnMenuItemClickListener toolbarClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // handle overall menu, if item is not found pass it along
            boolean menuClicked = onToolbarMenuClick(item);

            if (!menuClicked && selectedFragment != null){
                menuClicked = selectedFragment.onToolbarMenuClick(item);
            }

            return menuClicked;
        }
    };

    /**
     * Central listener: switches the page, rebuilds the toolbar menu, sets selectedFragment,
     * tracks the screen, then rebuilds the FAB and speed dial and notifies the tab and subclass.
     */
    private final  TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Switches the page without smooth scrolling.
            viewPager.setCurrentItem(tab.getPosition(), false);

            int itemPos = tab.getPosition();

            // remove the old menu
            toolbar.getMenu().clear();

            // try to load overall menu
            int appMenuId = getToolbarMenu();

            if (appMenuId != Resources.ID_NULL) {
                toolbar.inflateMenu(appMenuId);
            }

            // setup menu
            initToolbarMenu(toolbar.getMenu());

            // May be null when the adapter has not yet registered a fragment at this position.
            selectedFragment = pagerAdapter.getRegisteredFragment(itemPos);

            //  the registered fragment may be null
            if (selectedFragment != null) {
                if (analyticsTracker != null) {
                    // The screen id uses the tab item at the same position as the selected page.
                    String lookupID = pagerAdapter.getTabItems().get(itemPos).getMenuItemID();
                    String screenId = getScreenViewAnalyticsPrefix() + lookupID;
                    analyticsTracker.trackScreen(screenId, selectedFragment.getClass().getSimpleName());
                }

                // A tab menu is inflated on top of the overall menu, so both sets of items appear.
                int selectedTabMenuResId = selectedFragment.getFragmentMenu();

                // now check if tab menu is available to load
                if (selectedTabMenuResId != Resources.ID_NULL) {
                    toolbar.inflateMenu(selectedTabMenuResId); //  add all menu items
                    selectedFragment.onToolbarInflated(toolbar.getMenu()); //  set extra params
                }
            }

            // The FAB is hidden first; once hidden, its click listener and description are
            // rebound, and it is shown again only if the new tab has an icon.
            ViewUtil.hideFloatingActionButton(floatingActionButton, new FloatingActionButton.OnVisibilityChangedListener() {
                @Override
                public void onHidden(final FloatingActionButton fab) {
                    fab.setOnClickListener(clickView -> {
                        // ignore clicks within one second of the previous one
                        View.OnClickListener fabClickListener = selectedFragment == null ? null : selectedFragment.getFABClickListener();

                        if (fabClickListener != null) {
                            long currentTime = (new Date()).getTime();

                            // Clicks at 1000 and 1600 ms: the second is dropped since 600 < 1000.
                            // A dropped click leaves lastClickTime unchanged, so a click at 2100
                            // passes.
                            if (lastClickTime != -1 && currentTime - lastClickTime < TimeUnit.SECONDS.toMillis(1)) {
                                return;
                            }

                            lastClickTime = currentTime;
                            fabClickListener.onClick(clickView);
                        }
                    });
                    fab.setContentDescription(loadSelectedFragmentContentDescription());
                    updateFloatingActionButtonVisibility(fab);
                }
            });

            // The speed dial goes through the same cycle: hide, rebind to the selected tab, then
            // show only if that tab supplies a menu.
            ViewUtil.hideFloatingActionButtonSpeedDial(fabSpeedDial, new FabSpeedDial.OnVisibilityChangedListener() {
                @Override
                public void onHidden(FabSpeedDial fab) {
                    // Each callback forwards to the selected tab's speed dial listener; with no
                    // tab selected, it returns false or does nothing.
                    fab.setMenuListener(new FabSpeedDial.MenuListener() {
                        @Override
                        public boolean onPrepareMenu(NavigationMenu menu) {
                            // While the menu is open, the description becomes the close-button
                            // text; onMenuClosed restores the tab's description.
                            fab.setContentDescription(getString(R.string.content_description_close_button));
                            return selectedFragment != null && selectedFragment.getFABSpeedDialListener().onPrepareMenu(menu);
                        }

                        @Override
                        public boolean onMenuItemSelected(MenuItem menuItem) {
                            return selectedFragment != null && selectedFragment.getFABSpeedDialListener().onMenuItemSelected(menuItem);
                        }

                        @Override
                        public void onMenuClosed() {
                            if (selectedFragment != null) {
                                fab.setContentDescription(selectedFragment.getFABContentDescription());
                                selectedFragment.getFABSpeedDialListener().onMenuClosed();
                            }
                        }
                    });

                    int speedDialMenu = selectedFragment == null ? Resources.ID_NULL : selectedFragment.getFABSpeeddialMenu();
                    Context context = getContext();

                    // Without a tab menu or a valid context, the speed dial stays hidden.
                    if (speedDialMenu != Resources.ID_NULL && ViewUtil.isValidContext(context)) {
                        fabSpeedDial.setMenuID(speedDialMenu);

                        Drawable drawable = selectedFragment == null ? null : selectedFragment.getFABSpeedDialDrawable();
                        if (drawable != null) {
                            fabSpeedDial.setImageDrawable(drawable);
                        }

                        if (selectedFragment != null) {
                            fabSpeedDial.setContentDescription(selectedFragment.getFABContentDescription());
                        }

                        // post defers the show until the view's message queue reaches it, after
                        // the menu id and drawable have been applied.
                        fabSpeedDial.post(() -> ViewUtil.showFloatingActionButtonSpeedDial(fab, new FabSpeedDial.OnVisibilityChangedListener() {
                            @Override
                            public void onShown(FabSpeedDial fabSpeedDial) {
                                super.onShown(fabSpeedDial);
                                if (autoOpenMenu) {
                                    // Cleared before scheduling, so later tab switches do not
                                    // reopen the menu.
                                    autoOpenMenu = false;
                                    BaseTabbedDetailFragment.this.fabSpeedDial.postDelayed(() -> {
                                        // Checked again because the view may be gone by the time
                                        // the delay ends.
                                        if (BaseTabbedDetailFragment.this.fabSpeedDial != null) {
                                            BaseTabbedDetailFragment.this.fabSpeedDial.openMenu();
                                        }
                                    }, FAB_SPEED_DIAL_MENU_DELAY);
                                }
                            }
                        }));
                    }
                }
            });

            if (selectedFragment instanceof BaseDetailTabListFragment) {
                ((BaseDetailTabListFragment) selectedFragment).awakenScrollbars();
            }

            if (selectedFragment != null) {
                // The tab is notified first, then the subclass hook.
                selectedFragment.onTabSelected();
                onFragmentSelected(selectedFragment);
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            int tabPosition = tab.getPosition();

            // Notifies the tab being left, if it is registered, and hides the keyboard.
            BaseDetailTabFragment unselectedFragment = pagerAdapter.getRegisteredFragment(tabPosition);
            if (unselectedFragment != null) {
                unselectedFragment.onTabUnselected();
            }
            DeviceUtil.toggleKeyboard(false, requireActivity());
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            // Default implementation is to do nothing
        }
    };

    protected Toolbar getToolbar() {
        return toolbar;
    }

    protected boolean isHeaderVisible() {
        return headerVisible;
    }

    protected TabLayout getTabLayout() {
        return tabLayout;
    }

    protected BaseDetailTabFragment getSelectedFragment() {
        return selectedFragment;
    }

    protected ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public void onDestroyView() {
        // Closes an open menu without animation before the view is destroyed.
        if (fabSpeedDial != null && fabSpeedDial.isMenuOpen()){
            fabSpeedDial.closeMenu(false);
        }
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Records the open state; an open menu is closed without animation, and onViewCreated
        // turns the flag into autoOpenMenu.
        if (fabSpeedDial != null) {
            boolean menuOpen = fabSpeedDial.isMenuOpen();
            outState.putBoolean(MENU_OPEN, menuOpen);
            if(menuOpen) {
                //  close now; it is reopened after restore via MENU_OPEN
                fabSpeedDial.closeMenu(false);
            }
        }
    }

    /**
     * Updates the FAB when a {@link #BROADCAST_UPDATE_FAB_ICON} broadcast
     * is sent through LocalBroadcastManager.
     */
    private final BroadcastReceiver updateFABVisibilityReceiver = new BroadcastReceiver() {
        // Only shows the FAB when the selected tab has an icon; it never hides it, so a tab whose
        // icon becomes none keeps its current FAB.
        @Override
        public void onReceive(Context context, Intent intent) {
            updateFloatingActionButtonVisibility(floatingActionButton);
        }
    };

}
