/*
 * Runs a drawer-driven master/detail screen with a list pane (main_list) and a detail pane
 * (main_detail_container), sized by the LayoutPanes value held in currentLayout. Drawer entries
 * come from the injected menuUtil; picking one goes through the shared navigation listener into
 * changeScreen, which clears the back stack, records currentMenu and currentScreenType, installs
 * the list and default detail fragments, then applies the layout. On multi-pane devices both panes
 * sit side by side, while on single-pane devices setDetailFragment and onBackPressed slide between
 * them and DOUBLE_DETAILS marks that the detail is showing. Local broadcasts registered in onStart
 * and unregistered in onStop drive badge refresh, default-detail resets, photo refresh, alert
 * answers and the connection banner. A locked flag collapses the list to weight zero and turns
 * back navigation into an unlock request; it survives restarts through the saved instance state,
 * along with the menu, layout and banner state.
 */
package com.lanbedex.dm.framework.ui.activities;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.interfaces.DetailsPanel;
import com.lanbedex.dm.framework.interfaces.ListPanel;
import com.lanbedex.dm.framework.json.JSONMenu;
import com.lanbedex.dm.framework.listeners.SimpleAnimationListener;
import com.lanbedex.dm.framework.models.NavigationItem;
import com.lanbedex.dm.framework.networking.ConnectionUtil;
import com.lanbedex.dm.framework.ui.dialogs.AlertDialogFragment;
import com.lanbedex.dm.framework.ui.dialogs.DataRefreshCountdownDialog;
import com.lanbedex.dm.framework.upload.Uploader;
import com.lanbedex.dm.framework.utils.BaseMenuUtil;
import com.lanbedex.dm.framework.utils.LogUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;
import com.lanbedex.dm.framework.views.ConnectionStatusView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * Subclasses supply hasMenu, which decides whether the drawer, its receiver and its icon are set
 * up at all, and populateHeader, which fills the main_header frame once during onCreate.
 */
public abstract class BaseMasterDetailActivity extends BaseActivity {

    /**
     * Bundle key under which onSaveInstanceState stores currentLayout as a Serializable and
     * onCreate reads it back.
     */
    public static final String KEY_CURRENT_LAYOUT = "currentLayout";

    /**
     * Bundle key for the Parcelable currentMenu; onCreate restores it before setupMenu runs, so
     * the restore branch there can match it against the drawer items.
     */
    private static final String KEY_CURRENT_MENU = "currentMenu";

    private static final String KEY_CURRENT_SCREEN = "currentScreenType";

    /**
     * Bundle key for the locked flag, restored in onCreate so the list stays collapsed after
     * recreation.
     */
    private static final String KEY_LOCKED = "locked";

    /**
     * Bundle keys for the connection banner; both are written and read only when the screen is
     * small and showConnectionStatus is true.
     */
    private static final String CONNECTION_STATE = "connectionState";

    private static final String CONNECTION_STATE_VISIBLE = "connectionStateVisible";

    /**
     * Milliseconds that changeListWeight spends animating the list container's weight.
     */
    private static final int LIST_VISIBILITY_DURATION = 200;

    /**
     * Milliseconds onNewIntent waits before restoring the drawer icon after switching screens.
     */
    private static final int NEW_INTENT_MENU_DELAY = 300;

    /**
     * Intent extra holding a Bundle for the next list fragment; the drawer listener reads it once
     * and then overwrites it with an empty Bundle.
     */
    public static final String EXTRA_SCREEN_ARGUMENTS = "screenArguments";

    public static final String BROADCAST_DOWNLOAD_IN_PROGRESS = "downloadInProgress";

    /**
     * Boolean extra on a "showDefaultDetailsPanel" or "rescheduleVisit" broadcast asking for the
     * back stack to be cleared before the default detail is shown.
     */
    public static final String CLEAR_BACK_STACK = "clearBackStack";

    /**
     * Key inside the alert's "alertExtras" Bundle that carries the temporary person id to delete.
     */
    public static final String DELETE_PERSON_TEMP_ID = "person_temp_id";

    /**
     * Request code that deletePersonAlertReceiver matches before deleting anything.
     */
    public static final String DELETE_PERSON_REQUEST_CODE = BaseMasterDetailActivity.class.getSimpleName() + "_delete";

    /**
     * Request code for the data-refresh confirmation raised in onOptionsItemSelected and answered
     * through refreshReceiveAlertReceiver.
     */
    public static final String REFRESH_DATA_CHOICE_REQUEST_CODE = BaseMasterDetailActivity.class.getSimpleName() + "refresh_data_choice";

    /**
     * Assigned only in setupMenu, so it stays null on screens without a menu; isDrawerOpen,
     * closeDrawer and changeListWeight check for that.
     */
    private DrawerLayout drawer;

    /**
     * Screen type of the selected drawer entry, such as "MESSAGES", "LOGOUT" or "DYNAMIC_LIST"; it
     * picks titles and default detail fragments.
     */
    private String currentScreenType;

    /**
     * Menu definition of the selected entry; its menu item id detects reselection and drives the
     * check mark, and dynamic screens take their title from it.
     */
    private JSONMenu currentMenu;

    /**
     * Pane arrangement last applied; change it through setCurrentLayout so the views are updated
     * too.
     */
    private LayoutPanes currentLayout;

    /**
     * Read once in onCreate from the isMultiPane resource; every pane decision in this class
     * branches on it.
     */
    private boolean isMultiPane;

    /**
     * Created only in setupMenu, which is why onStart and onStop test it for null.
     */
    private BroadcastReceiver defaultDetailsReceiver;

    /**
     * Created by setupBaseReceivers in every onCreate, before onStart registers it for
     * "updateCasePhoto".
     */
    private BroadcastReceiver casePhotoUpdateReceiver;

    /**
     * Registered for "updateMenuBadges"; rebuilding the drawer picks up fresh badge counts.
     */
    private final BroadcastReceiver badgeUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            updateNavigationDrawer();
        }
    };

    /**
     * Lets onResume keep the banner hidden on the first resume and show it on later ones.
     */
    private boolean firstLoad = true;

    /**
     * True while the detail screen is locked; the list then has weight zero and back presses
     * request an unlock.
     */
    private boolean locked = false;

    /**
     * Filled by the injection call in onCreate; the null checks elsewhere fall back to no drawer
     * items, no default detail and an empty title.
     */
    @Inject
    BaseMenuUtil menuUtil;

    /**
     * Entry i of this list backs the drawer MenuItem whose id and position are both i, as
     * populateNavigationDrawer builds it, so menu ids are used directly as indexes.
     */
    private List<NavigationItem> navigationItems;

    /**
     * Kept in a field so setupMenu and onNewIntent can run a selection in code through the same
     * path as a tap.
     */
    private NavigationView.OnNavigationItemSelectedListener navigationItemSelectedListener;

    /**
     * Receives every "broadcastAlertChoice"; it deletes only on a positive answer to
     * DELETE_PERSON_REQUEST_CODE with a temp id present.
     */
    private final BroadcastReceiver deletePersonAlertReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            String alertRequestCode = intent.getStringExtra("alertRequestCode");
            boolean positiveButtonSelected = intent.getBooleanExtra("positiveButton", false);

            Intent reloadIntent = new Intent("reloadActionBar");
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(BaseMasterDetailActivity.this);
            if (DELETE_PERSON_REQUEST_CODE.equals(alertRequestCode) && positiveButtonSelected) {
                Bundle extras = intent.getBundleExtra("alertExtras");
                if (extras != null && extras.getString(DELETE_PERSON_TEMP_ID) != null) {
                    String tempId = extras.getString(DELETE_PERSON_TEMP_ID);
                    sharedPreferences.deleteTemporaryPerson(context, tempId);
                }
            }
            // The action bar reload is broadcast for every alert choice, including negative
            // answers and other request codes.
            broadcastManager.sendBroadcast(reloadIntent);
        }
    };

    /**
     * Shares the "broadcastAlertChoice" action with deletePersonAlertReceiver, so both see each
     * answer and tell them apart only by request code.
     */
    private final BroadcastReceiver refreshReceiveAlertReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            String alertRequestCode = intent.getStringExtra("alertRequestCode");
            boolean isPositiveButton = intent.getBooleanExtra("positiveButton", false);
            if (REFRESH_DATA_CHOICE_REQUEST_CODE.equals(alertRequestCode) && isPositiveButton) {
                // A positive answer opens RefreshDataActivity with the full-screen dialog enter
                // and fade-out transitions.
                ViewUtil.startActivity(BaseMasterDetailActivity.this, new Intent(BaseMasterDetailActivity.this, RefreshDataActivity.class), false);
                overridePendingTransition(R.anim.full_screen_dialog_enter, R.anim.activity_fade_out);
            }
        }
    };

    /**
     * Handles "OnlineStatus"; the one extra drives both animate and show, so a broadcast without
     * it leaves the banner unchanged.
     */
    private final BroadcastReceiver connectionChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            boolean animate = intent.getBooleanExtra("animationRequired", false);
            updateConnectionStatusView(animate, animate);
        }
    };

    /**
     * Clears the menu before repopulating because populateNavigationDrawer appends entries, then
     * puts the check mark back on the entry whose menu id matches currentMenu, which must already
     * be set.
     */
    private void updateNavigationDrawer() {
        if (hasMenu()) {
            NavigationView navigationView = findViewById(R.id.nav_view);
            Menu menu = navigationView.getMenu();
            menu.clear();
            populateNavigationDrawer(navigationView);
            // The menu holds exactly one item per navigation item, so index i is valid in both.
            int iSize = menu.size();
            for (int i = 0; i < iSize; i++) {
                MenuItem item = menu.getItem(i);
                NavigationItem navItem = navigationItems.get(i);
                String menuId = navItem.getJsonMenu().getMenuItemID();
                item.setChecked(currentMenu.getMenuItemID().equals(menuId));
            }
        }
    }

    /**
     * Does nothing unless animate is true; otherwise it runs the listener's end callback at once
     * with a null animation. Offline login wins over the live network state, and show is passed to
     * whichever setter applies.
     */
    private void updateConnectionStatusView(final boolean animate, final boolean show) {
        final boolean isOfflineLogin = sharedPreferences.isOfflineLogin();
        if (animate) {
            final ConnectionStatusView connectionStatusView = findViewById(R.id.main_informational);
            new SimpleAnimationListener() {
                @Override
                public void onAnimationEnd(final Animation animation) {
                    ConnectionUtil connectionUtil = ConnectionUtil.getInstance();
                    boolean isOnline = connectionUtil.isOnline();
                    // Skips the update when the view already shows the state worked out here.
                    if (connectionStatusView.isDifferentState(isOnline, isOfflineLogin)) {
                        if (isOfflineLogin) {
                            connectionStatusView.setWorkingOffline(show);
                        } else if (isOnline) {
                            connectionStatusView.setOnline(show);
                        } else {
                            connectionStatusView.setOffline(show);
                        }
                    }
                }
            }.onAnimationEnd(null);
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection comes first because setupMenu and populateNavigationDrawer read menuUtil.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);

        isMultiPane = getResources().getBoolean(R.bool.isMultiPane);

        // A fresh start opens in DOUBLE_LIST; a restore reapplies the saved layout, and
        // setCurrentLayout also lays out the views.
        if (savedInstanceState == null) {
            setCurrentLayout(LayoutPanes.DOUBLE_LIST, false);
        } else {
            currentMenu = savedInstanceState.getParcelable(KEY_CURRENT_MENU);
            locked = savedInstanceState.getBoolean(KEY_LOCKED);
            setCurrentLayout((LayoutPanes) savedInstanceState.getSerializable(KEY_CURRENT_LAYOUT), false);
        }

        // Without a menu the drawer is locked closed so it cannot be swiped open.
        if (hasMenu()) {
            setupMenu(savedInstanceState);
        } else {
            DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }

        FrameLayout headerLayout = findViewById(R.id.main_header);
        populateHeader(headerLayout);

        // Receivers are only created here; onStart registers them.
        setupBaseReceivers();
        setupTransitions();

        // A restored lock collapses the list straight away, and onResume repeats it later.
        if (isLocked()) {
            lockDetailsScreen(true);
        }

        // On a fresh start the banner is shown only for an offline login. On a restore the saved
        // state is reinstated; when the banner was visible that state is cleared and an update
        // runs with animate and show true, and when it was hidden the call does nothing.
        if (isSmallScreen() && showConnectionStatus()) {
            if (savedInstanceState == null) {
                updateConnectionStatusView(true, sharedPreferences.isOfflineLogin());
            } else {
                ConnectionStatusView.ConnectionState state = (ConnectionStatusView.ConnectionState) savedInstanceState.getSerializable(CONNECTION_STATE);
                ConnectionStatusView view = findViewById(R.id.main_informational);
                view.setCurrentState(state);
                boolean isVisible = savedInstanceState.getBoolean(CONNECTION_STATE_VISIBLE, false);
                if (isVisible) {
                    view.setCurrentState(null);
                }
                updateConnectionStatusView(isVisible, isVisible);
            }
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_main;
    }

    /**
     * False skips setupMenu, locks the drawer, and makes getCurrentScreenType return null.
     */
    public abstract boolean hasMenu();

    /**
     * Called once from onCreate with the main_header frame.
     */
    public abstract void populateHeader(final FrameLayout container);

    /**
     * Builds the drawer: receiver, icon, selection listener, header name and entries, then picks
     * the first screen on a fresh start or re-marks the saved one on a restore.
     */
    private void setupMenu(final Bundle savedInstanceState) {
        // Animation extras default to 0, which setDetailFragment treats as no animation.
        defaultDetailsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                int inAnim = intent.getIntExtra("inAnim", 0);
                int outAnim = intent.getIntExtra("outAnim", 0);
                boolean clearBackStack = intent.getBooleanExtra(CLEAR_BACK_STACK, false);
                showDefaultDetailsScreen(inAnim, outAnim, clearBackStack);
            }
        };

        drawer = findViewById(R.id.drawer_layout);
        // A restored lock keeps the drawer closed and leaves the menu icon off.
        if (locked) {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            setNavigationIconMenu();
        }

        final NavigationView navigationView = findViewById(R.id.nav_view);
        // Closes the drawer, finds the tapped item's position, then logs out, ignores a repeat, or
        // switches screens.
        navigationItemSelectedListener = selectedNavItem -> {
            drawer.closeDrawer(GravityCompat.START);
            final Menu menu = navigationView.getMenu();
            final int size = menu.size();
            int selectedNavigationPos = -1;

            // Item ids equal positions, so this match yields the item id itself; the loop keeps
            // the last match.
            for (int i = 0; i < size; i++) {
                MenuItem item = menu.getItem(i);
                if (item.getItemId() == selectedNavItem.getItemId()) {
                    selectedNavigationPos = i;
                }
            }

            final NavigationItem selectedItem = navigationItems.get(selectedNavigationPos);
            String currentMenuId = null;
            if (currentMenu != null) {
                currentMenuId = currentMenu.getMenuItemID();
            }
            // LOGOUT never calls changeScreen, so the current screen and its fragments stay.
            if (selectedItem.getScreenType().equals("LOGOUT")) {
                logoutRequestUtil.logout(true);
                return true;
            }
            // Block reloading of same menu item
            boolean sameItem = selectedItem.getJsonMenu().getMenuItemID().equals(currentMenuId);
            // Reselecting the current entry is ignored, except MESSAGES, which reloads each time.
            if (sameItem && !selectedItem.getScreenType().equals("MESSAGES")) {
                return true;
            }

            // Arguments are consumed once: the intent's bundle is replaced with an empty one so
            // later selections do not reuse it.
            Bundle arguments = getIntent().getBundleExtra(EXTRA_SCREEN_ARGUMENTS);
            getIntent().putExtra(EXTRA_SCREEN_ARGUMENTS, new Bundle());
            if (arguments == null) {
                arguments = new Bundle();
            }
            changeScreen(selectedItem.getJsonMenu(), selectedItem.getScreenType(), arguments);

            return true;
        };
        navigationView.setNavigationItemSelectedListener(navigationItemSelectedListener);

        // The first header view, when present, shows the signed-in user's full name.
        View headerView = navigationView.getHeaderView(0);
        if (headerView != null) {
            TextView headerMainUser = headerView.findViewById(R.id.navi_header_main_user);
            headerMainUser.setText(sharedPreferences.getUserFullName());
        }

        Menu menu = populateNavigationDrawer(navigationView);
        if (savedInstanceState == null) {
            MenuItem defaultMenuItem;
            // The "navigateToScreen" extra picks the first screen. A missing or unknown value
            // gives -1 and the first item. For example, with entries HOME, MESSAGES, LOGOUT and
            // the extra "MESSAGES", the position is 1 and findItem(1) returns that entry.
            String screenType = getIntent().getStringExtra("navigateToScreen");

            int defaultScreenType = getScreenPosition(screenType);
            if (defaultScreenType == -1) {
                defaultMenuItem = menu.getItem(0);
            } else {
                defaultMenuItem = menu.findItem(defaultScreenType);
                currentScreenType = screenType;
            }
            // A LOGOUT default is not selected automatically, since selecting it would log the
            // user out.
            if (!navigationItems.get(defaultMenuItem.getItemId()).getScreenType().equals("LOGOUT")) {
                // Calling the listener directly runs changeScreen exactly as a tap would.
                navigationItemSelectedListener.onNavigationItemSelected(defaultMenuItem);
                defaultMenuItem.setChecked(true);
                setTitle(defaultMenuItem);
            }
        } else {
            // On restore the saved menu is matched by menu item id to find its position and screen
            // type; with no saved menu the first entry is taken without calling changeScreen.
            int defaultScreenType = -1;
            MenuItem item = null;
            if (currentMenu != null) {
                for (int i = 0, iSize = navigationItems.size(); i < iSize; i++) {
                    NavigationItem navItem = navigationItems.get(i);
                    String menuId = navItem.getJsonMenu().getMenuItemID();
                    if (menuId != null && menuId.equals(currentMenu.getMenuItemID())) {
                        defaultScreenType = i;
                        currentScreenType = navItem.getScreenType();
                        break;
                    }
                }
                if (defaultScreenType != -1) {
                    item = menu.findItem(defaultScreenType);
                }
            } else {
                defaultScreenType = 0;
                item = menu.getItem(defaultScreenType);
                NavigationItem selectedItem = navigationItems.get(defaultScreenType);
                currentScreenType = selectedItem.getScreenType();
                currentMenu = selectedItem.getJsonMenu();
            }
            // Only a found, non-LOGOUT entry gets the check mark and title.
            if (item != null && !"LOGOUT".equals(currentScreenType)) {
                item.setChecked(true);
                setTitle(item);
            }
        }
    }

    /**
     * The MenuItem id is used as the index into navigationItems.
     */
    private void setTitle(final MenuItem item) {
        final NavigationItem selectedItem = navigationItems.get(item.getItemId());
        setTitle(getTitleText(selectedItem.getScreenType()));
    }

    /**
     * DYNAMIC_LIST and DYNAMIC_TABLE take their title from currentMenu; other types ask menuUtil,
     * and the result is empty when menuUtil is missing.
     */
    private CharSequence getTitleText(final String screenType) {
        if (!screenType.equals("DYNAMIC_LIST") && !screenType.equals("DYNAMIC_TABLE")) {
            if (menuUtil != null) {
                return menuUtil.getScreenTitle(this, screenType);
            }
        } else {
            return currentMenu.getTitle();
        }
        return "";
    }

    /**
     * Resets the detail pane: optionally empties the back stack, removes the current detail
     * fragment, installs the default detail for the current screen, returns to DOUBLE_LIST and
     * restores the list title and drawer icon.
     */
    private void showDefaultDetailsScreen(final int inAnim, final int outAnim, final boolean clearBackStack) {
        if (clearBackStack) {
            clearBackstack();
        }

        // remove old fragment
        Fragment fragmentToRemove = getDetailFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentToRemove != null) {
            // commitAllowingStateLoss avoids the exception a plain commit throws after the state
            // is saved, which matters here because broadcasts and animation callbacks call this.
            fragmentManager.beginTransaction().remove(fragmentToRemove).commitAllowingStateLoss();
        }

        String screenType = getCurrentScreenType();
        // getCurrentScreenType is null without a menu, so no default detail is installed in that
        // case.
        if (!StringUtil.isNullOrEmpty(screenType)) {
            if (menuUtil != null) {
                setDetailFragment(menuUtil.getDefaultDetailFragment(this, screenType), inAnim, outAnim, 0, 0, false);
            }
        }

        setCurrentLayout(LayoutPanes.DOUBLE_LIST, false);
        showListTitle(getToolbar());
        if (hasMenu()) {
            setNavigationIconMenu();
        }
    }

    /**
     * Binds the tab strip to the pager; removing the listener before adding it keeps repeat calls
     * from registering it twice. Tabs show only when there are at least two pages.
     */
    public void setListPanelTabViewPager(final ViewPager viewPager, final TabLayout.OnTabSelectedListener listener) {
        TabLayout tabLayout = findViewById(R.id.main_tabs);
        tabLayout.setupWithViewPager(viewPager);
        if (listener != null) {
            tabLayout.removeOnTabSelectedListener(listener);
            tabLayout.addOnTabSelectedListener(listener);
        }

        if (tabLayout.getTabCount() > 1) {
            showTabs();
        } else {
            hideTabs();
        }
    }

    // region Menu selection highlighting

    protected void setMenuItemSelected(final JSONMenu menu) {
        // Checks only the entry at the menu's position and unchecks the rest; an unknown menu
        // leaves the drawer as it is.
        int selectedIndex = getScreenPosition(menu);
        int iSize;
        if (selectedIndex != -1) {
            NavigationView navigationView = findViewById(R.id.nav_view);
            Menu navigationMenu = navigationView.getMenu();
            iSize = navigationMenu.size();
            for (int i = 0; i < iSize; i++) {
                MenuItem item = navigationMenu.getItem(i);
                item.setChecked(i == selectedIndex);
            }
        }
    }

    /**
     * Returns the first position whose screen type equals the argument, or -1; a null argument
     * matches nothing.
     */
    private int getScreenPosition(final String screen) {
        for (int i = 0, iSize = navigationItems.size(); i < iSize; i++) {
            NavigationItem navItem = navigationItems.get(i);
            if (navItem.getScreenType().equals(screen)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the first position whose menu item id equals the menu's, or -1.
     */
    private int getScreenPosition(final JSONMenu menu) {
        final String id = menu.getMenuItemID();
        for (int i = 0, iSize = navigationItems.size(); i < iSize; i++) {
            final NavigationItem navItem = navigationItems.get(i);
            if (navItem.getJsonMenu().getMenuItemID().equals(id)) {
                return i;
            }
        }
        return -1;
    }
    // endregion

    @Override
    protected void onNewIntent(final Intent intent) {
        // Only intents with a non-empty, known "navigateToScreen" change the screen; all others
        // are ignored.
        if (intent.hasExtra("navigateToScreen")) {
            String screen = intent.getStringExtra("navigateToScreen");
            if (!StringUtil.isNullOrEmpty(screen)) {
                int index = getScreenPosition(screen);
                if (index != -1) {
                    NavigationView navigationView = findViewById(R.id.nav_view);
                    // findItem works with the position because ids equal positions.
                    final MenuItem defaultMenuItem = navigationView.getMenu().findItem(index);
                    defaultMenuItem.setChecked(true);
                    // The listener reads the screen arguments from getIntent().
                    setIntent(intent);
                    navigationItemSelectedListener.onNavigationItemSelected(defaultMenuItem);
                    if (hasMenu()) {
                        // A Handler on the current thread's looper restores the drawer icon after
                        // NEW_INTENT_MENU_DELAY.
                        new Handler().postDelayed(this::setNavigationIconMenu, NEW_INTENT_MENU_DELAY);
                    }
                }
            }
        }
    }

    /**
     * Reloads navigationItems from menuUtil and appends one MenuItem per entry with id and order
     * key i, so callers clear the menu first when rebuilding. Without menuUtil neither the menu
     * nor the list changes.
     */
    private Menu populateNavigationDrawer(final NavigationView navView) {
        Menu menu = navView.getMenu();
        if (menuUtil != null) {
            navigationItems = menuUtil.getDefaultMenuItems(this);
            for (int i = 0; i < navigationItems.size(); i++) {
                NavigationItem item = navigationItems.get(i);
                MenuItem menuItem = menu.add(R.id.main_group, i, 0, item.getLabel());
                menuItem.setVisible(item.isVisible());
                menuItem.setIcon(item.getImageResourceId());
                int numBadges = item.getBadgeCount();
                // Only a positive count gets a badge; zero or negative counts show none.
                if (numBadges > 0) {
                    TextView text = (TextView) getLayoutInflater().inflate(R.layout.menu_badge, null);
                    text.setText(Integer.toString(numBadges));
                    menuItem.setActionView(text);
                }
            }
        }
        return menu;
    }

    /**
     * Only builds the photo receiver; registration happens in onStart.
     */
    private void setupBaseReceivers() {
        casePhotoUpdateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                refreshImages();
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the stored layout to the views without changing it.
        setLayout(getCurrentLayout(), false);
        if (showConnectionStatus() && isSmallScreen()) {
            // The first resume refreshes the banner state hidden; later resumes show it.
            updateConnectionStatusView(true, !firstLoad);
        }
        firstLoad = false;
        // A locked screen collapses the list again 300 ms after resuming, without animation.
        if (isLocked()) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> lockDetailsScreen(false), 300);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter defaultDetailsFilter = new IntentFilter();
        defaultDetailsFilter.addAction("rescheduleVisit");
        defaultDetailsFilter.addAction("showDefaultDetailsPanel");

        IntentFilter casePhotofilter = new IntentFilter("updateCasePhoto");

        // defaultDetailsReceiver exists only when setupMenu ran. Without a menu, it is null and is
        // neither registered here nor unregistered in onStop.
        if (defaultDetailsReceiver != null) {
            broadcastManager.registerReceiver(defaultDetailsReceiver, defaultDetailsFilter);
        }
        broadcastManager.registerReceiver(casePhotoUpdateReceiver, casePhotofilter);

        IntentFilter badgeRcvFilter = new IntentFilter("updateMenuBadges");
        broadcastManager.registerReceiver(badgeUpdateReceiver, badgeRcvFilter);

        IntentFilter deleteAlertFilter = new IntentFilter("broadcastAlertChoice");
        broadcastManager.registerReceiver(deletePersonAlertReceiver, deleteAlertFilter);

        IntentFilter refreshAlertFilter = new IntentFilter("broadcastAlertChoice");
        broadcastManager.registerReceiver(refreshReceiveAlertReceiver, refreshAlertFilter);
        // The same condition guards unregistration in onStop, so the connection receiver is
        // registered and removed in pairs.
        if (showConnectionStatus() && getResources().getBoolean(R.bool.smallScreen)) {
            broadcastManager.registerReceiver(connectionChangeReceiver, new IntentFilter("OnlineStatus"));
        }

        // Refreshes badges and the check mark each time the screen becomes visible.
        if (hasMenu()) {
            updateNavigationDrawer();
        }
    }

    @Override
    protected void onStop() {
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        if (defaultDetailsReceiver != null) {
            broadcastManager.unregisterReceiver(defaultDetailsReceiver);
        }
        broadcastManager.unregisterReceiver(casePhotoUpdateReceiver);
        broadcastManager.unregisterReceiver(badgeUpdateReceiver);
        broadcastManager.unregisterReceiver(deletePersonAlertReceiver);
        broadcastManager.unregisterReceiver(refreshReceiveAlertReceiver);
        if (showConnectionStatus() && getResources().getBoolean(R.bool.smallScreen)) {
            broadcastManager.unregisterReceiver(connectionChangeReceiver);
        }

        super.onStop();
    }

    @SuppressWarnings("squid:S1200")
    public void changeScreen(final JSONMenu menu, final String action, final Bundle screenArguments) {
        clearBackstack();

        currentMenu = menu;
        currentScreenType = action;
        Fragment displayFragment = menuUtil.getListFragment(menu, action, screenArguments);

        clearDetailFragment();
        if (menuUtil.hasDetailView(action)) {
            setDetailFragment(menuUtil.getDefaultDetailFragment(this, action), 0, 0, 0, 0, false);
        }
        // Tabs are hidden for every new screen; setListPanelTabViewPager shows them again when a
        // pager has two or more pages.
        hideTabs();
        // setListFragment sets DOUBLE_LIST, which the next line replaces with the panes menuUtil
        // gives for the action.
        setListFragment(displayFragment, 0, 0, 0, 0);
        setCurrentLayout(menuUtil.getLayoutPanes(action), false);
        setLayout(currentLayout, false);
        setMenuItemSelected(menu);
        showListTitle(getToolbar());
    }

    /**
     * The app bar loses its elevation while tabs show and gets 4 pixels back when they are hidden.
     */
    private void showTabs() {
        ViewCompat.setElevation(findViewById(R.id.appbar), 0);
        findViewById(R.id.main_tabs).setVisibility(View.VISIBLE);
    }

    private void hideTabs() {
        findViewById(R.id.main_tabs).setVisibility(View.GONE);
        ViewCompat.setElevation(findViewById(R.id.appbar), 4);
    }

    /**
     * Popping to the first entry inclusively removes every entry, and executing the pending
     * transactions makes the stack empty before the caller goes on. An IllegalStateException is
     * logged and ignored.
     */
    public void clearBackstack() {
        final FragmentManager fm = getSupportFragmentManager();
        try {
            if (fm.getBackStackEntryCount() > 0) {
                fm.popBackStack(fm.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                fm.executePendingTransactions();
            }
        } catch (IllegalStateException e) {
            LogUtil.error(getClass().getSimpleName(), "Failed to clear backstack", e);
        }
    }

    /**
     * Removes whatever fragment sits in the detail container, if any.
     */
    private void clearDetailFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // remove old fragment
        Fragment fragmentToRemove = fragmentManager.findFragmentById(R.id.main_detail_container);
        if (fragmentToRemove != null) {
            fragmentManager.beginTransaction().remove(fragmentToRemove).commitAllowingStateLoss();
        }
    }

    /**
     * Custom animations apply only when both inAnim and outAnim are nonzero. An invalid fragment
     * or activity skips the transaction, but the layout is still reapplied.
     */
    public void setListFragment(final Fragment fragment, final int inAnim, final int outAnim, final int popInAnim, final int popOutAnim) {
        if (ViewUtil.isValidFragment(fragment) && ViewUtil.isValidActivity(this)) {
            setCurrentLayout(LayoutPanes.DOUBLE_LIST, false);
            final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (inAnim != 0 && outAnim != 0) {
                transaction.setCustomAnimations(inAnim, outAnim, popInAnim, popOutAnim);
            }
            transaction.replace(R.id.main_list, fragment).commitAllowingStateLoss();
        }
        setLayout(currentLayout, false);
    }

    /**
     * Replace the details fragment.
     */
    public void setDetailFragment(final Fragment fragment, final int inAnim, final int outAnim) {
        setDetailFragment(fragment, inAnim, outAnim, true);
    }

    public void setDetailFragment(final Fragment fragment, final int inAnim, final int outAnim, final boolean requestFocus) {
        setDetailFragment(fragment, inAnim, outAnim, 0, 0, requestFocus);
    }

    @SuppressWarnings("squid:S00107")
    public void setDetailFragment(final Fragment fragment, final int inAnim, final int outAnim, final int popInAnim, final int popOutAnim, final boolean requestFocus) {
        if (ViewUtil.isValidFragment(fragment) && ViewUtil.isValidActivity(this)) {
            final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The given animations are used only on multi-pane devices and only when both are
            // nonzero.
            if (inAnim != 0 && outAnim != 0 && isMultiPane) {
                transaction.setCustomAnimations(inAnim, outAnim, popInAnim, popOutAnim);
            }
            transaction.replace(R.id.main_detail_container, fragment).commitAllowingStateLoss();

            if (isMultiPane) {
                setCurrentLayout(LayoutPanes.DOUBLE_DETAILS, false);
            } else {
                SimpleAnimationListener hideAnimation;
                final View listViewContainer = findViewById(R.id.main_list_container);
                // Falls back to main_list when the layout has no main_list_container wrapper.
                View parent = (listViewContainer != null ? listViewContainer : findViewById(R.id.main_list));
                final View detailContainer = findViewById(R.id.main_detail_container);
                final Animation anim = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
                hideAnimation = new SimpleAnimationListener() {
                    @Override
                    public void onAnimationStart(final Animation animation) {
                        // Only with requestFocus does the slide-in make the detail visible and end
                        // in DOUBLE_DETAILS; without it the animation runs but the layout stays
                        // the same.
                        if (requestFocus) {
                            anim.setAnimationListener(new SimpleAnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                    // set detail panel to visible so it can be animated
                                    findViewById(R.id.main_detail_container).setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onAnimationEnd(final Animation animation) {
                                    setCurrentLayout(LayoutPanes.DOUBLE_DETAILS, false);
                                }
                            });
                        }
                        detailContainer.startAnimation(anim);
                    }
                };

                Animation slideOutLeftAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_left);
                slideOutLeftAnim.setAnimationListener(hideAnimation);

                if (inAnim == 0 && outAnim == 0) {
                    setCurrentLayout(LayoutPanes.DOUBLE_DETAILS, false);
                } else {
                    parent.startAnimation(slideOutLeftAnim);
                }
            }
        }
    }

    /**
     * In multi pane without back stack support, falls back to setDetailFragment. In single pane, the fragment
     * slides in and is added to the back stack.
     *
     * @param supportBackStack if we want to add the fragment to the back stack to allow for back navigation
     */
    @SuppressWarnings("squid:S00107")
    public void updateDetailsPanel(final Fragment fragment, final int inAnim, final int outAnim, final int popInAnim, final int popOutAnim, final boolean updateLayoutPanel, final boolean supportBackStack) {
        if (isMultiPane) {
            if (supportBackStack) {
                final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                if (inAnim != 0 && outAnim != 0) {
                    transaction.setCustomAnimations(inAnim, outAnim, popInAnim, popOutAnim);
                }
                // An entry with an empty name; onBackPressed and popDetailPanelBackStack pop it
                // one at a time.
                transaction.addToBackStack("");
                transaction.replace(R.id.main_detail_container, fragment).commitAllowingStateLoss();
                setCurrentLayout(LayoutPanes.DOUBLE_DETAILS, false);
            } else {
                setDetailFragment(fragment, inAnim, outAnim, popInAnim, popOutAnim, updateLayoutPanel);
            }
        } else if (ViewUtil.isValidFragment(fragment) && ViewUtil.isValidActivity(this)) {
            final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.addToBackStack("");
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
            transaction.replace(R.id.main_detail_container, fragment).commitAllowingStateLoss();
            // On a single pane the layout switches to DOUBLE_DETAILS only when asked.
            if (updateLayoutPanel) {
                setCurrentLayout(LayoutPanes.DOUBLE_DETAILS, false);
            }
        }
    }

    /**
     * Asks the list fragment to refresh, trying ListPanel before DetailsPanel.
     */
    private void updateListPanel() {
        FragmentManager manager = getSupportFragmentManager();
        Fragment listFragment = manager.findFragmentById(R.id.main_list);
        if (ViewUtil.isValidFragment(listFragment) && ViewUtil.isValidActivity(this)) {
            if (listFragment instanceof ListPanel) {
                ((ListPanel) listFragment).updateList();
            } else if (listFragment instanceof DetailsPanel) {
                ((DetailsPanel) listFragment).updatePanel();
            }
        }
    }

    /**
     * Asks the detail fragment to refresh when it is a DetailsPanel; instanceof is false for null.
     */
    private void updateDetailsPanel() {
        if (isMultiPane) {
            Fragment detailsFragment = getSupportFragmentManager().findFragmentById(R.id.main_detail_container);
            if (detailsFragment != null && detailsFragment instanceof DetailsPanel) {
                ((DetailsPanel) detailsFragment).updatePanel();
            }
        } else {
            Fragment detailsFragment = getSupportFragmentManager().findFragmentById(R.id.main_detail_container);
            if (detailsFragment instanceof DetailsPanel) {
                ((DetailsPanel) detailsFragment).updatePanel();
            }
        }
    }

    /**
     * On a locked multi-pane screen the list is collapsed instead of weighted by pane. On a single
     * pane, list layouts rebuild the options menu and detail layouts clear the toolbar menu so the
     * detail fragment can fill it; with no toolbar the menu step is skipped.
     */
    public void setLayout(final LayoutPanes pane, final boolean showBlankDetails) {
        View listViewContainer = findViewById(R.id.main_list_container);
        View listPanelView = listViewContainer != null ? listViewContainer : findViewById(R.id.main_list);
        View detailPanelView = findViewById(R.id.main_detail_container);
        if (isLocked() && isMultiPane()) {
            lockDetailsScreen(false);
        } else {
            ViewUtil.adjustPanelWeights(this, listPanelView, detailPanelView, pane, showBlankDetails, isMultiPane);
        }
        if (!isMultiPane) {
            Toolbar toolbar = getToolbar();
            if (toolbar == null) {
                return;
            }
            if (pane == LayoutPanes.DOUBLE_LIST || pane == LayoutPanes.SINGLE) {
                invalidateOptionsMenu();
            } else {
                toolbar.getMenu().clear();
            }
        }
    }

    @SuppressWarnings("squid:S1126")
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // On a single pane showing the detail, the detail fragment fills the toolbar through
        // loadToolbarMenu and the base menu is skipped.
        if (!isMultiPane && currentLayout == LayoutPanes.DOUBLE_DETAILS) {
            if (!isMultiPane && currentLayout == LayoutPanes.DOUBLE_DETAILS) {
                // get the detail fragment so it can create buttons
                Fragment detailPanel = getSupportFragmentManager().findFragmentById(R.id.main_detail_container);
                if (detailPanel != null && detailPanel instanceof DetailsPanel) {
                    ((DetailsPanel) detailPanel).loadToolbarMenu();
                }
            }
            return true;
        } else {
            // Other layouts get the base menu plus action bar buttons when displayActionBarButtons
            // allows.
            boolean menuCreated = super.onCreateOptionsMenu(menu);

            if (displayActionBarButtons()) {
                addActionBarButtons(menu);
            }

            return menuCreated;
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        // The item with id 5 starts the data refresh. Online, a confirmation is shown when the
        // interval is 0 or less, no next time is stored, or that time has passed; otherwise a
        // countdown dialog is shown. For example, an interval of 0 always asks. Offline, only a
        // toast is shown.
        if (item.getItemId() == 5) {
            ConnectionUtil connectionUtil = ConnectionUtil.getInstance();
            if (connectionUtil.isOnline()) {
                Date nextDataRefreshTime = sharedPreferences.getNextDataRefreshTime();
                boolean isRefreshNow = sharedPreferences.getDataRefreshInterval() <= 0;
                if (isRefreshNow || nextDataRefreshTime == null || nextDataRefreshTime.before(new Date())) {
                    // The answer comes back as a "broadcastAlertChoice" broadcast carrying
                    // REFRESH_DATA_CHOICE_REQUEST_CODE.
                    AlertDialogFragment alert = AlertDialogFragment.newInstance(
                            this,
                            REFRESH_DATA_CHOICE_REQUEST_CODE,
                            R.string.data_refresh_dialog_message,
                            R.string.data_refresh_dialog_yes,
                            R.string.data_refresh_dialog_no,
                            new Bundle()
                    );
                    alert.show(getSupportFragmentManager(), "");
                } else {
                    new DataRefreshCountdownDialog().show(getSupportFragmentManager(), "");
                }
            } else {
                Toast.makeText(this, R.string.data_refresh_offline, Toast.LENGTH_LONG).show();
            }
        }

        // Every item, including id 5, still reaches the base handler.
        return super.onOptionsItemSelected(item);
    }

    private void addActionBarButtons(final Menu menu) {
        getActionBarUtil().addActionBarButtons(this, menu);
    }

    public Fragment getListFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.main_list);
    }

    private Fragment getDetailFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.main_detail_container);
    }

    /**
     * Triggered by "updateCasePhoto"; refreshes both panes so they pick up the new image.
     */
    private void refreshImages() {
        updateListPanel();
        updateDetailsPanel();
    }

    public String getCurrentScreenType() {
        // Null without a menu, so default detail lookups and titles are skipped.
        return (hasMenu() ? currentScreenType : null);
    }

    public LayoutPanes getCurrentLayout() {
        return currentLayout;
    }

    /**
     * Stores the layout and applies it to the views straight away.
     */
    public void setCurrentLayout(final LayoutPanes currentLayout, final boolean showBlankDetails) {
        this.currentLayout = currentLayout;
        setLayout(currentLayout, showBlankDetails);
    }

    @SuppressWarnings("squid:S1141")
    @Override
    public void onBackPressed() {

        // True only on a single pane while the layout is DOUBLE_DETAILS, meaning the detail pane
        // covers the list.
        boolean hasBackStack = hasPreviousPanel();

        // While locked, leaving the details (or, on a multi-pane device, the screen) asks for
        // unlock by broadcast instead of navigating back.
        if (isLocked() && (hasBackStack || isMultiPane())) {
            Intent goToUnlockIntent = new Intent("showUnlockDialogBroadcast");
            LocalBroadcastManager.getInstance(this).sendBroadcast(goToUnlockIntent);
        } else {
            final Toolbar toolbar = getToolbar();
            setSupportActionBar(toolbar);
            // Clears the list selection with -1, then pops one detail entry or, when the stack is
            // empty, slides back to the list and default detail.
            if (hasPreviousPanel()) {
                Fragment listFragment = getListFragment();
                if (listFragment instanceof ListPanel) {
                    ((ListPanel) listFragment).selectItem(-1);
                }

                // pop the detail backstack, or show the default screen if it is empty
                FragmentManager fragmentManager = getSupportFragmentManager();
                boolean showDefaultScreen = (fragmentManager.getBackStackEntryCount() == 0);
                if (showDefaultScreen) {
                    // set the navigation icon back button back to the drawer menu button
                    if (hasMenu()) {
                        setNavigationIconMenu();
                    }

                    // load default screen
                    final View listContainer = findViewById(R.id.main_list_container);
                    final View detailContainer = findViewById(R.id.main_detail_container);

                    // slide in the list from the left
                    final Animation animIn = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
                    animIn.setAnimationListener(new SimpleAnimationListener() {
                        @Override
                        public void onAnimationStart(final Animation animation) {
                            listContainer.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(final Animation animation) {
                            showDefaultDetailsScreen(0, 0, false);
                            showListTitle(toolbar);
                        }
                    });
                    Animation animOut = AnimationUtils.loadAnimation(this, R.anim.slide_out_right);
                    animOut.setAnimationListener(new SimpleAnimationListener() {
                        @Override
                        public void onAnimationStart(final Animation animation) {
                            listContainer.startAnimation(animIn);
                        }
                    });
                    detailContainer.startAnimation(animOut);
                } else {
                    fragmentManager.popBackStack();
                }
            } else {
                // With no detail showing, the back press falls to the base behaviour.
                super.onBackPressed();
            }
        }
    }

    /**
     * Same choice as onBackPressed but without animation: with an empty stack the default detail
     * is shown at once, otherwise one entry is popped.
     */
    public void popDetailPanelBackStack() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        boolean showDefaultScreen = (fragmentManager.getBackStackEntryCount() == 0);
        if (showDefaultScreen) {
            showDefaultDetailsScreen(0, 0, false);
        } else {
            fragmentManager.popBackStack();
        }
    }

    protected boolean isDrawerOpen() {
        return drawer != null && drawer.isDrawerOpen(GravityCompat.START);
    }

    protected void closeDrawer() {
        if (drawer != null) {
            drawer.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * Does nothing when no screen type is set; the toolbar must not be null.
     */
    protected void showListTitle(final Toolbar toolbar) {
        if (!StringUtil.isNullOrEmpty(currentScreenType)) {
            CharSequence currentTitle = getTitleText(currentScreenType);
            toolbar.setTitle(currentTitle);
        }
    }

    public boolean hasPreviousPanel() {
        return (getCurrentLayout() == LayoutPanes.DOUBLE_DETAILS && !isMultiPane());
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        outState.putParcelable(KEY_CURRENT_MENU, currentMenu);
        outState.putSerializable(KEY_CURRENT_LAYOUT, currentLayout);
        outState.putString(KEY_CURRENT_SCREEN, currentScreenType);
        outState.putBoolean(KEY_LOCKED, locked);
        if (isSmallScreen() && showConnectionStatus()) {
            ConnectionStatusView view = findViewById(R.id.main_informational);
            if (view != null) {
                outState.putSerializable(CONNECTION_STATE, view.getCurrentState());
                outState.putBoolean(CONNECTION_STATE_VISIBLE, view.getVisibility() == View.VISIBLE);
            }
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        Uploader.removeAllListeners();
        super.onDestroy();
    }

    private boolean isSmallScreen() {
        return getResources().getBoolean(R.bool.smallScreen);
    }

    /**
     * False by default, so the banner receiver and updates stay off unless a subclass returns
     * true.
     */
    protected boolean showConnectionStatus() {
        return false;
    }

    public boolean isMultiPane() {
        return isMultiPane;
    }

    /**
     * DOUBLE_LIST keeps the list in focus and DOUBLE_DETAILS puts the detail in focus, covering
     * the list on a single pane; changeListWeight leaves weights alone under SINGLE.
     */
    public enum LayoutPanes {
        SINGLE,
        DOUBLE_LIST,
        DOUBLE_DETAILS
    }

    /**
     * Sets the menu icon so a tap opens the drawer, and unlocks the drawer when a menu exists; the
     * click handler uses drawer, which setupMenu assigns.
     */
    public void setNavigationIconMenu() {
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.ic_drawer_menu);
            toolbar.setNavigationContentDescription(R.string.nav_drawer_button);
            toolbar.setNavigationOnClickListener(view -> drawer.openDrawer(GravityCompat.START));
        }

        if (hasMenu() && drawer != null) {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    @Override
    public void setNavigationIconBack() {
        // Also locks the drawer closed so it cannot be swiped open behind the back arrow.
        super.setNavigationIconBack();
        // also lock the drawer behind it
        if (hasMenu()) {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    public boolean displayActionBarButtons() {
        return true;
    }

    /**
     * Weight 0 hands the whole width to the detail pane.
     */
    public void lockDetailsScreen(final boolean animate) {
        locked = true;
        changeListWeight(0.0F, animate);
    }

    /**
     * Animates the list back to the list_weight resource, resolved as a float. For example, with
     * 0.4 the weight goes from 0 to 0.4 over 200 ms.
     */
    public void unlockDetailsScreen() {
        locked = false;
        TypedValue value = new TypedValue();
        getResources().getValue(R.dimen.list_weight, value, true);
        changeListWeight(value.getFloat(), true);
    }

    public boolean isLocked() {
        return locked;
    }

    /**
     * First sets the toolbar icon and drawer lock. With a menu and the detail showing on a single
     * pane, the back arrow is set only when unlocked; otherwise a locked screen loses its icon and
     * drawer and an unlocked one gets the menu icon. Without a menu it is always the back arrow.
     * The list weight then changes unless the layout is SINGLE.
     */
    private void changeListWeight(final float newWeight, final boolean animate) {
        if (hasMenu()) {
            if (hasPreviousPanel()) {
                if (!locked) {
                    setNavigationIconBack();
                }
            } else {
                invalidateOptionsMenu();
                if (locked) {
                    if (drawer != null) {
                        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    }

                    Toolbar toolbar = getToolbar();
                    if (toolbar != null) {
                        toolbar.setNavigationIcon(null);
                    }
                } else {
                    setNavigationIconMenu();
                }
            }
        } else {
            setNavigationIconBack();
        }

        if (getCurrentLayout() != LayoutPanes.SINGLE) {
            View listView = findViewById(R.id.main_list_container);
            if (listView != null) {
                if (animate) {
                    ViewWeightAnimationWrapper weightWrapper = new ViewWeightAnimationWrapper(listView);
                    // ObjectAnimator calls getWeight and setWeight on the wrapper through the
                    // "weight" property name on each frame.
                    ObjectAnimator anim = ObjectAnimator.ofFloat(weightWrapper, "weight", weightWrapper.getWeight(), newWeight);
                    anim.setDuration(LIST_VISIBILITY_DURATION);
                    anim.start();
                } else {
                    // The direct path only touches LinearLayout params; any other params are left
                    // as they are.
                    ViewGroup.LayoutParams p = listView.getLayoutParams();
                    if (p instanceof LinearLayout.LayoutParams) {
                        ((LinearLayout.LayoutParams) p).weight = newWeight;
                    }
                }
            }
        }
    }

    public DrawerLayout getDrawer() {
        return drawer;
    }

    /**
     * Exposes a view's LinearLayout weight as an animatable property. Views with other layout
     * params are not kept, so the setter does nothing and the getter returns 0.
     */
    public static class ViewWeightAnimationWrapper {
        private View view;

        public ViewWeightAnimationWrapper(final View view) {
            if (view.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                this.view = view;
            }
        }

        public void setWeight(final float weight) {
            if (view != null) {
                ((LinearLayout.LayoutParams) view.getLayoutParams()).weight = weight;
                // The parent is asked to lay out again so the new weight is measured on the next
                // pass.
                view.getParent().requestLayout();
            }
        }

        public float getWeight() {
            if (view == null) {
                return 0;
            }

            return ((LinearLayout.LayoutParams) view.getLayoutParams()).weight;
        }
    }
}
