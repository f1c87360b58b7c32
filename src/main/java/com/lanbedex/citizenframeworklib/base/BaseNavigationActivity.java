/*
 * Hosts the app's main screens behind a left-side navigation drawer whose list holds the stored
 * menus, an optional settings entry and a logout entry. Drawer clicks, launch and new intents,
 * local broadcasts and back presses all lead into selectMenuItem, which shows a fragment through
 * NavigationUtil and then highlights the matching drawer row. The fields menuItem and
 * dialogShowing and the hamburger drawable's progress are shared by the drawer, the back handling
 * and the toolbar icon; menuItem, dialogShowing and the title are saved and restored when the
 * activity is recreated. Receivers for drawer refresh, screen change, item selection and badge
 * updates live only between onResume and onPause, while the profile image receiver spans onCreate
 * to onDestroy. The activity also serves as the informational-bar container, keeping tagged bar
 * views as children of one LinearLayout.
 */
package com.lanbedex.citizenframeworklib.base;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.common.HamburgerCrossDrawable;
import com.lanbedex.citizenframeworklib.common.SelfServiceImageUtil;
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.citizenframeworklib.dynamic.CitizenDynamicScreenFragment;
import com.lanbedex.citizenframeworklib.dynamic.CitizenDynamicTableFragment;
import com.lanbedex.citizenframeworklib.navigation.NavigationListAdapter;
import com.lanbedex.citizenframeworklib.navigation.NavigationUtil;
import com.lanbedex.citizenframeworklib.navigation.WelcomeView;
import com.lanbedex.dm.framework.db.relatables.DynamicDataRelatable;
import com.lanbedex.dm.framework.json.JSONMenu;
import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;
import com.lanbedex.dm.framework.utils.BootstrapProperties;
import com.lanbedex.dm.framework.utils.CameraUtil;
import com.lanbedex.dm.framework.utils.DMExecutors;
import com.lanbedex.dm.framework.utils.DeviceUtil;
import com.lanbedex.dm.framework.utils.LogUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;
import com.lanbedex.dm.framework.views.informational.InformationalContainer;
import com.lanbedex.dm.framework.views.informational.InformationalView;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public abstract class BaseNavigationActivity extends BaseSelfServiceActivity implements AdapterView.OnItemClickListener, InformationalContainer {
    /**
     * Argument key that navigateTo sets to true in the bundle handed to NavigationUtil when
     * navigating from an intent or to messages.
     */
    public static final String REFRESH_FRAGMENT_DATA = "refreshData";
    public static final String SCREEN_NAME = "nav";
    public static final String SELECTED_MENU_ITEM = "selectedMenuItem";
    /**
     * Action that makes the drawer list redraw its rows; it is only received while the activity is
     * resumed.
     */
    public static final String BROADCAST_REFRESH_NAV_DRAWER = "refreshNavDrawer";
    /**
     * Action whose "screen" extra names a menu ID to navigate to; handled by
     * selectNavigationItemReceiver, and only while resumed.
     */
    public static final String BROADCAST_SELECT_ITEM = "broadcastSelectItem";
    private static final String KEY_SCREEN_TITLE = "screenTitle";
    private static final String KEY_DIALOG_SHOWING = "dialogShowing";
    private static final String KEY_CURRENT_MENU = "currentMenu";
    /**
     * Duration in milliseconds of the icon animation between hamburger and cross, used in both
     * directions.
     */
    private static final int HAMBURGER_CLOSE_DURATION = 300;
    /**
     * Request code that links the avatar permission request to the branch in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_PROFILE_IMAGE_PERMISSIONS = 1;
    /**
     * Intent extra holding the menu ID to open, read from the launch intent and from new intents.
     */
    private static final String NAVIGATE_TO_SCREEN = "navigateToScreen";
    private static final String MESSAGES_MENU_ITEM = "MESSAGES";
    /**
     * Delay in milliseconds between a drawer click and the navigation or logout it triggers.
     */
    private static final int NAVIGATION_ITEM_OPEN_DELAY = 200;

    private Toolbar toolbar;
    private DrawerLayout drawerLayout;
    /**
     * First entry of menuItems: the screen shown on a fresh start, and the screen onBackPressed
     * returns to before it falls through to logout.
     */
    private JSONMenu firstMenuItem;
    private HamburgerCrossDrawable hamburgerDrawable;
    private NavigationListAdapter navigationListAdapter;
    private ListView navigationMenuList;
    private ImageView navigationDrawerAvatar;
    private ProgressBar navigationDrawerProgressIndicator;
    private LinearLayout informationalContainer;
    private WelcomeView welcomeView;
    /**
     * Computed once in onCreate: true only when the bootstrap properties enable welcome screens
     * and the preferences say one should be shown.
     */
    private boolean showWelcomeScreen;
    /**
     * Drawer rows in display order. Adapter positions match indexes in this list, while ListView
     * positions are shifted by the one header view.
     */
    private List<JSONMenu> menuItems;
    /**
     * Currently selected entry. It is set by drawer clicks, selectMenuItem and
     * setMenuItemSelected, and it is saved across recreation.
     */
    private JSONMenu menuItem;
    /**
     * Screen ID received by onNewIntent while the activity is not resumed. onResume opens it and
     * then clears it.
     */
    private String intentNavigationPending = null;
    /**
     * True only between onResume and onPause. It decides whether a new intent navigates at once or
     * is deferred.
     */
    private boolean activityViewCreated = false;
    /**
     * True while a fragment shown through showFragmentAsDialog is open. While set, the back button
     * and the toolbar icon close that fragment instead of acting on the drawer.
     */
    private boolean dialogShowing = false;

    @Inject
    BaseLogoutRequestUtil logoutRequestUtil;

    @Inject
    CitizenSharedPreferences sharedPreferences;

    @Override
    protected void onNewIntent(Intent intent) {
        // Only an intent that carries the navigate extra has any effect. Example: an intent for
        // MESSAGES that arrives while paused is stored, and onResume then passes it to navigateTo,
        // which is exactly what navigateToMessages does.
        Bundle bundle = intent.getExtras();
        if (bundle != null && bundle.get(NAVIGATE_TO_SCREEN) != null) {
            final String screen = bundle.getString(NAVIGATE_TO_SCREEN);
            if (activityViewCreated) {
                if (MESSAGES_MENU_ITEM.equals(screen)) {
                    navigateToMessages();
                } else {
                    navigateTo(screen);
                }
            } else {
                intentNavigationPending = screen;
            }
        }
    }

    /**
     * Registered only in onResume, which runs after onCreate has built the adapter, so the adapter
     * is always present when a broadcast arrives.
     */
    private final BroadcastReceiver navigationDrawerRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            navigationListAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Redraws the drawer rows on the updateMenuBadges action, and skips the redraw if the adapter
     * has not been built yet.
     */
    private final BroadcastReceiver updateBadgeCountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (navigationListAdapter != null) {
                navigationListAdapter.notifyDataSetChanged();
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built before any toolbar setup because enableNavigationDrawer later sets its progress
        // and colour. The three sizes are given in dp and converted to pixels.
        hamburgerDrawable = new HamburgerCrossDrawable((int) ViewUtil.dpToPixels(getResources(), 20),
                ViewUtil.dpToPixels(getResources(), 2),
                ViewUtil.dpToPixels(getResources(), 5));

        //Clear the logo text to prevent it showing before the menu item becomes visible.
        setTitle(" ");

        informationalContainer = findViewById(R.id.activity_navigation_informational_container);

        // Registered here and removed in onDestroy, so profile image changes are heard even while
        // the activity is paused.
        LocalBroadcastManager.getInstance(this).registerReceiver(profileImageChangeReceiver,
                new IntentFilter("profileImageChanged"));

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // A zero elevation removes the action bar's shadow.
            actionBar.setElevation(0);
        }

        FrameLayout container = findViewById(R.id.activity_navigation_container);

        showWelcomeScreen = BootstrapProperties.getInstance().isWelcomeScreenEnabled() && sharedPreferences.shouldShowWelcomeScreen();
        // On a fresh start with the welcome screen enabled, the welcome view is laid over the
        // content and the expiry alert waits for the view's callback. After recreation, or with
        // the welcome screen disabled, the alert check runs immediately.
        if (showWelcomeScreen && savedInstanceState == null) {
            welcomeView = (WelcomeView) getLayoutInflater().inflate(R.layout.welcome, container, false);
            welcomeView.setWelcomeViewContainer(() -> showUpdateAppAlert(null));
            container.addView(welcomeView);
        } else {
            welcomeView = null;
            showUpdateAppAlert(null);
        }

        // Must run before selectMenuItem, because it fills menuItems, firstMenuItem and the
        // adapter that selection relies on.
        setUpNavigationLayout();

        // A fresh start shows the first menu entry. After recreation the fragment manager restores
        // the fragment itself, so only the saved dialog flag, the saved item and the title are
        // reapplied.
        if (savedInstanceState == null) {
            selectMenuItem(firstMenuItem, false, null);
        } else {
            dialogShowing = savedInstanceState.getBoolean(KEY_DIALOG_SHOWING, false);
            menuItem = savedInstanceState.getParcelable(KEY_CURRENT_MENU);
            setTitle(savedInstanceState.getString(KEY_SCREEN_TITLE));
        }

        // Runs after dialogShowing has been restored, so the icon starts as a cross if a dialog
        // was open before recreation.
        enableNavigationDrawer();

        //Navigate to messages if the launching intent requests it
        Intent intent = getIntent();
        // Of the launch intent's navigate extra, only the messages screen is acted on here; any
        // other value is ignored.
        if (intent.getStringExtra(NAVIGATE_TO_SCREEN) != null && intent.getStringExtra(NAVIGATE_TO_SCREEN).equals(MESSAGES_MENU_ITEM)) {
            navigateToMessages();
        }

    }

    /**
     * Set the menu item that is selected in the navigation
     *
     * @param screen
     */
    private void setMenuItemSelected(final String screen) {
        // Falls back to index 0 when no item has the given ID, including a null screen, so an
        // unknown screen highlights the first row without changing menuItem. Example: with items
        // HOME, MESSAGES and LOGOUT, screen MESSAGES gives index 1, checked ListView position 2
        // because of the header, and adapter position 1.
        int index = 0;

        //Find the index of the supplied screen
        for (int i = 0; i < menuItems.size(); i++) {
            JSONMenu item = menuItems.get(i);
            final String menuId = item.getMenuItemID();

            if (menuId.equals(screen)) {
                menuItem = item;
                index = i;
                break;
            }
        }

        //Update the adapter and set the item to checked
        navigationMenuList.setItemChecked(index + navigationMenuList.getHeaderViewsCount(), true);
        navigationListAdapter.setSelectedPosition(index);
    }

    /**
     * Configure the navigation drawer layout and navigation list.
     */
    private void setUpNavigationLayout() {
        // The drawer and the list are looked up before populateNavigationList, which attaches the
        // header and the adapter to that list.
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationMenuList = findViewById(R.id.navigation_menu_list);

        populateNavigationList();

        // set a custom shadow that overlays the main content when the drawer opens
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        //Update the supplied status bar colour at the top of the screen
        setStatusBarColour();
        // The window's status bar is made transparent just above, so the drawer can paint this
        // colour behind it.
        drawerLayout.setStatusBarBackgroundColor(ContextCompat.getColor(this, R.color.primaryDark));
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
    }


    /**
     * Display the version of the app installed expiry message if set.
     *
     * @param playStoreUrl Optional Play Store URL, if null default SharedPreferences value will be used.
     */
    private void showUpdateAppAlert(@Nullable final String playStoreUrl) {
        // Does nothing when no expiry is stored. Because the expiry is cleared right after the
        // dialog is shown, whatever the user chooses, the dialog appears at most once per stored
        // value.
        final CitizenSharedPreferences sharedPreferences = new CitizenSharedPreferences(this);
        final String expiryDate = sharedPreferences.getAppExpiry();

        if (!StringUtil.isNullOrEmpty(expiryDate)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.app_expires_dialog_title, getString(R.string.app_name)));
            builder.setMessage(getString(R.string.app_expires_dialog_message, getString(R.string.app_name), expiryDate));
            // Update asks Play for update info. An available update that allows the immediate type
            // starts the in-app flow; any other answer, or a failed lookup, opens the store page
            // instead.
            builder.setPositiveButton(R.string.app_expires_dialog_update, (dialogInterface, which) -> {
                // Check if we can open play app update
                final AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(this);
                Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
                appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
                    if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                            && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                        try {
                            appUpdateManager.startUpdateFlowForResult(
                                    appUpdateInfo,
                                    AppUpdateType.IMMEDIATE,
                                    this,
                                    202);
                        } catch (IntentSender.SendIntentException e) {
                            // A failed start of the update flow is only logged, and no store page
                            // is opened in that case.
                            LogUtil.error(getClass().getSimpleName(), e);
                        }
                    } else {
                        launchPlayStoreBrowser(sharedPreferences, playStoreUrl);
                    }
                });
                appUpdateInfoTask.addOnFailureListener(e -> launchPlayStoreBrowser(sharedPreferences, playStoreUrl));
            });

            // A null listener means Later simply dismisses the dialog.
            builder.setNegativeButton(R.string.app_expires_dialog_later, null);
            builder.show();

            //Clear the expiry date
            sharedPreferences.setAppExpiry(null);
        }
    }

    private void launchPlayStoreBrowser(final CitizenSharedPreferences sharedPreferences, @Nullable final String playStoreUrl) {
        try {
            String url = playStoreUrl;

            // A null or empty argument falls back to the store URL saved in preferences.
            if (StringUtil.isNullOrEmpty(url)) {
                url = sharedPreferences.getAppStoreUrl();
            }

            final Uri playStoreUri = Uri.parse(url);

            startActivity(new Intent(Intent.ACTION_VIEW, playStoreUri));
        } catch (ActivityNotFoundException e) {
            // Reached when no installed app can open the URI.
            Toast.makeText(this, R.string.app_ratings_store_error, Toast.LENGTH_LONG).show();
        }
    }

    private void setStatusBarColour() {
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }


    private void populateNavigationList() {
        CitizenSharedPreferences sharedPreferences = new CitizenSharedPreferences(this);
        List<JSONMenu> menus = sharedPreferences.getAppMenus();
        // Copied into a new list so the settings and logout rows can be appended without changing
        // the list returned by the preferences.
        menuItems = new ArrayList<>(menus);

        // Resulting row order: the stored menus, then SETTINGS when settings are available, then
        // LOGOUT, which is always last.
        if (sharedPreferences.isSettingsAvailable()) {
            JSONMenu settingsItem = new JSONMenu("SETTINGS", "Standard", getString(R.string.screen_title_settings), "");
            menuItems.add(settingsItem);
        }

        JSONMenu logoutItem = new JSONMenu("LOGOUT", "Standard", getString(R.string.navigation_menu_logout), "");
        menuItems.add(logoutItem);

        // Cannot fail on an empty stored list because LOGOUT has just been added; with no stored
        // menus, LOGOUT becomes the first item.
        firstMenuItem = menuItems.get(0);

        navigationListAdapter = new NavigationListAdapter(this, menuItems);

        // Inflated with the list as parent only to get layout params; it is attached further down
        // as a header that cannot be selected.
        View header = getLayoutInflater().inflate(R.layout.navigation_drawer_header, navigationMenuList, false);

        // Find views
        TextView secondaryText = header.findViewById(R.id.navigation_header_secondary_text);
        secondaryText.setText(sharedPreferences.getUserFullName());

        navigationDrawerAvatar = header.findViewById(R.id.navigation_header_avatar);
        navigationDrawerProgressIndicator = header.findViewById(R.id.navigation_header_progress);

        // The avatar needs both the preference and the bootstrap flag. Without both, it is hidden
        // and gets no click handler.
        final boolean enableNavigationProfileImage = sharedPreferences.isDisplayProfilePhoto() && BootstrapProperties.getInstance().isNavigationProfileImageEnabled();

        if (enableNavigationProfileImage) {
            navigationDrawerAvatar.setVisibility(View.VISIBLE);
            navigationDrawerProgressIndicator.setVisibility(View.VISIBLE);

            SelfServiceImageUtil.showProfileImage(navigationDrawerAvatar, true, navigationDrawerProgressIndicator, true, null, fileCacheUtil);

            // Requests the camera permission, and below Android 13 also write storage, only for
            // those not yet granted. With everything granted it opens the image picker at once.
            // Example: camera granted and storage denied on Android 12 requests storage alone.
            navigationDrawerAvatar.setOnClickListener(v -> {
                boolean needWriteExternalPermission = false;
                boolean needCameraPermission = false;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    needWriteExternalPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
                }
                needCameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED;

                List<String> permissionsList = new ArrayList<>();
                if (needCameraPermission) {
                    permissionsList.add(Manifest.permission.CAMERA);
                }

                if (needWriteExternalPermission) {
                    permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }

                if (permissionsList.size() > 0) {
                    // Copies the list into the array form that requestPermissions takes.
                    String[] permissions = new String[permissionsList.size()];

                    for (int i = 0; i < permissionsList.size(); i++) {
                        permissions[i] = permissionsList.get(i);
                    }

                    ActivityCompat.requestPermissions(this, permissions, REQUEST_PROFILE_IMAGE_PERMISSIONS);
                } else {
                    SelfServiceImageUtil.launchNewProfileImageIntent(this, null, navigationDrawerAvatar, fileCacheUtil);
                }
            });
        } else {
            navigationDrawerAvatar.setVisibility(View.GONE);
        }


        // Add the header before setting the adapter
        navigationMenuList.addHeaderView(header, null, false);
        navigationMenuList.setAdapter(navigationListAdapter);
        navigationMenuList.setOnItemClickListener(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_PROFILE_IMAGE_PERMISSIONS) {
            //Initialise both permissions from their current state, they will be changed if result in checker loop is different
            boolean cameraGranted = true;
            boolean writeExternalGranted = true;

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                writeExternalGranted = hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            cameraGranted = hasPermission(Manifest.permission.CAMERA);

            for (int i = 0; i < permissions.length; i++) {
                final String permission = permissions[i];
                final int result = grantResults[i];

                if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    writeExternalGranted = result == PackageManager.PERMISSION_GRANTED;
                } else if (permission.equals(Manifest.permission.CAMERA)) {
                    cameraGranted = result == PackageManager.PERMISSION_GRANTED;
                }
            }

            // Both must hold for the image picker to open; otherwise a denial toast is shown.
            if (cameraGranted && writeExternalGranted) {
                SelfServiceImageUtil.launchNewProfileImageIntent(this, null, navigationDrawerAvatar, fileCacheUtil);
            } else {
                Toast.makeText(this, R.string.profile_picture_permission_deny, Toast.LENGTH_LONG).show();
            }
        } else {
            // Any other request code goes to the superclass.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Used when item in the navigation menu is clicked
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // update menu item reference
        menuItem = (JSONMenu) parent.getItemAtPosition(position);

        // The position includes the header, and getItemAtPosition accounts for it by reading from
        // the wrapped adapter. Logout leaves the drawer open and logs out with the loggedOut extra
        // after the delay; any other item closes the drawer first and navigates once the delay has
        // passed.
        if (menuItem.getMenuItemID().equals("LOGOUT")) {
            Bundle extras = new Bundle();
            extras.putBoolean("loggedOut", true);

            new Handler().postDelayed(() -> logoutRequestUtil.logout(true, false, extras), NAVIGATION_ITEM_OPEN_DELAY);
        } else {
            drawerLayout.closeDrawer(GravityCompat.START);

            new Handler().postDelayed(() -> selectMenuItem(menuItem, false, null), NAVIGATION_ITEM_OPEN_DELAY);
        }
    }

    /**
     * Select menu item and optionally add it to back stack.
     *
     * @param menuItem
     * @param addToBackStack
     */
    public void selectMenuItem(JSONMenu menuItem, boolean addToBackStack, Bundle bundle) {
        // Informational bars are cleared on every selection, before the new fragment is shown.
        removeAllInformationals();

        //Set the selected menu item
        this.menuItem = menuItem;

        NavigationUtil navigationUtil = NavigationUtil.getInstance();
        // Dynamic items are keyed by screen ID and get a fragment chosen by the menu item type; a
        // type other than Dynamic or DynamicTable leaves the fragment null. This path ignores both
        // addToBackStack and the bundle.
        if (menuItem.isDynamic()) {
            final String menuId = menuItem.getScreenID();

            Fragment fragment = null;
            if ("Dynamic".equals(menuItem.getMenuItemType())) {
                fragment = CitizenDynamicScreenFragment.newInstance(menuId, this.menuItem);
            } else if ("DynamicTable".equals(menuItem.getMenuItemType())) {
                fragment = CitizenDynamicTableFragment.Companion.newInstance(
                        menuId,
                        DynamicDataRelatable.RelatableType.SELF_SERVICE_USER,
                        sharedPreferences.getCurrentAuthName(),
                        this.menuItem.getOfflineStateMessage(),
                        this.menuItem.getMenuItemID());
            }

            navigationUtil.showFragment(this, menuId, menuItem.getTitle(), false, null, fragment);
        } else {
            // Static items are shown by menu item ID, and this path does honour the back stack
            // flag and the bundle.
            navigationUtil.showFragment(this, menuItem.getMenuItemID(), addToBackStack, bundle);
        }

        // Whichever path ran, the drawer row is highlighted by menu item ID after the fragment has
        // been requested.
        setMenuItemSelected(menuItem.getMenuItemID());
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Set first so that a later onNewIntent navigates directly instead of deferring.
        activityViewCreated = true;

        // A screen deferred by onNewIntent is opened once here and then cleared.
        if (intentNavigationPending != null) {
            navigateTo(intentNavigationPending);
            intentNavigationPending = null;
        }

        // Each receiver registered here is unregistered in onPause, so these broadcasts are not
        // received while the activity is paused.
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(this);
        instance.registerReceiver(navigationDrawerRefreshReceiver,
                new IntentFilter(BROADCAST_REFRESH_NAV_DRAWER));
        instance.registerReceiver(changeScreenReceiver,
                new IntentFilter("screenChange"));
        instance.registerReceiver(selectNavigationItemReceiver, new IntentFilter(BROADCAST_SELECT_ITEM));

        IntentFilter updateMenuBadgesFilter = new IntentFilter("updateMenuBadges");
        instance.registerReceiver(updateBadgeCountReceiver, updateMenuBadgesFilter);

        // Re-applies the screen title 100 ms later, and only when a fragment is in the content
        // frame and an item is selected.
        new Handler(getMainLooper()).postDelayed(() -> {
            if (getCurrentFragment() != null && menuItem != null) {
                setTitle(NavigationUtil.getInstance().getScreenTitle(menuItem));
            }
        }, 100);
    }

    private void navigateToMessages() {
        navigateTo(MESSAGES_MENU_ITEM);
    }

    private void navigateTo(final String navigationItemScreen) {
        Bundle arguments = new Bundle();
        arguments.putBoolean(REFRESH_FRAGMENT_DATA, true);
        // Builds a bare entry that holds only the menu ID, with empty type, title and last field,
        // and passes the refresh flag in the bundle.
        selectMenuItem(new JSONMenu(navigationItemScreen, "", "", ""), false, arguments);
    }

    @Override
    public Fragment getCurrentFragment() {
        // Returns the fragment currently in the content frame, or null when the frame is empty.
        return getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Cleared so that onNewIntent defers any navigation until the next resume.
        activityViewCreated = false;

        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(this);
        instance.unregisterReceiver(navigationDrawerRefreshReceiver);
        instance.unregisterReceiver(changeScreenReceiver);
        instance.unregisterReceiver(selectNavigationItemReceiver);
        instance.unregisterReceiver(updateBadgeCountReceiver);
    }

    @Override
    protected void onDestroy() {
        // Removes the receiver registered in onCreate, along with any registration added later in
        // onActivityResult.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(profileImageChangeReceiver);
        super.onDestroy();
    }

    /**
     * Closes the navigation drawer or the fragment dialog if one is open. Otherwise, if the fragment is not the default one then return to
     * the first menu item. If we are already at the first menu item then logout.
     */
    @Override
    public void onBackPressed() {
        // Back is handled in order: an open drawer is closed; else an open dialog fragment is
        // popped; else the app returns to the first screen or, if already there, logs out.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
            return;
        }

        if (dialogShowing) {
            final FragmentManager supportFragmentManager = getSupportFragmentManager();
            // One-shot listener: after the pop completes, it marks the revealed fragment's view as
            // important for accessibility, then removes itself.
            supportFragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
                @Override
                public void onBackStackChanged() {
                    Fragment currentFragment = supportFragmentManager.findFragmentById(R.id.content_frame);
                    if (currentFragment != null) {
                        View view = currentFragment.getView();
                        if (view != null) {
                            view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                        }
                    }
                    supportFragmentManager.removeOnBackStackChangedListener(this);
                }
            });

            //Pop back to the previous fragment.
            supportFragmentManager.popBackStack();
            DeviceUtil.toggleKeyboard(false, this);

            //Set the selected menu item title
            if (menuItem != null) {
                setTitle(menuItem.getTitle());
            }

            dialogShowing = false;

            animateHamburgerIcon();

            return;
        }

        // if the fragment is not the default one then go to default
        String fragmentTag = firstMenuItem.getMenuItemID();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);

        if (fragment == null) {
            selectMenuItem(firstMenuItem, true, null);
        } else {
            Bundle extras = new Bundle();
            extras.putBoolean("loggedOut", true);
            logoutRequestUtil.logout(true, false, extras);
        }
    }

    /**
     * Prevents the menu button of the device/emulator from triggering redundant overflow menu opening if this navigation drawer is currently open,
     * and instead directly closes it. Additionally handles click of the menu button to open the closed drawer.
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            } else {
                openDrawer();
            }

            //Consume the event so that the overflow menu does not open above the app bars
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sets up the toolbar navigation icon as a manual toggle for the navigation drawer, or as a back button while a fragment dialog is showing.
     */
    public void enableNavigationDrawer() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
        }

        //Set the hamburger drawable to collapsed state or expanded depending on whether the user has opened a dialog.
        hamburgerDrawable.setProgress(dialogShowing ? 1 : 0);
        hamburgerDrawable.setColor(ContextCompat.getColor(this, R.color.toolbar_navigation_icon));
        toolbar.setNavigationIcon(hamburgerDrawable);
        toolbar.setNavigationContentDescription(R.string.nav_drawer_button);
        // While a dialog is showing, the icon acts as back, which pops the dialog and animates the
        // icon back to a hamburger.
        toolbar.setNavigationOnClickListener(v -> {
            if (dialogShowing) {
                onBackPressed();
            } else {
                openDrawer();
            }
        });

        //Unlock the navigation drawer
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    private void openDrawer() {
        drawerLayout.openDrawer(GravityCompat.START);

        //Set the focus to the navigation drawer item by setting focus to the child of the header view in the drawer list.
        navigationDrawerAvatar.requestFocus();
    }

    private void animateHamburgerIcon() {
        //Play an animation on the hamburger icon to toggle between hamburger and cross
        float progress = hamburgerDrawable.getProgress();
        // Animates toward the opposite state from wherever the progress currently is: from 0 it
        // runs 0 to 1, and from 0.4 it runs 0.4 to 0, in each case over 300 ms.
        float startProgress = progress > 0 ? 0f : 1f;

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(progress, startProgress).setDuration(HAMBURGER_CLOSE_DURATION);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(animation -> {
            float offset = (float) animation.getAnimatedValue();
            hamburgerDrawable.setProgress(offset);
        });
        valueAnimator.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result hides the avatar spinner, whatever the request code. An OK result from
        // the camera or the gallery shows the spinner, registers the receiver again and decodes
        // the image on an I/O thread.
        if (resultCode == Activity.RESULT_OK) {
            LocalBroadcastManager instance = LocalBroadcastManager.getInstance(this);
            // The camera and gallery codes are matched here as profile image results. The receiver is
            // registered again before the image is processed in the background.
            if (requestCode == CameraUtil.CAMERA_REQUEST || requestCode == SelfServiceImageUtil.GALLERY_REQUEST) {
                instance.registerReceiver(profileImageChangeReceiver, new IntentFilter("profileImageChanged"));
                navigationDrawerProgressIndicator.setVisibility(View.VISIBLE);
                DMExecutors.ioThread(() -> SelfServiceImageUtil.getImageFromIntent(this, data, resultCode, requestCode, fileCacheUtil));
            }
        } else {
            navigationDrawerProgressIndicator.setVisibility(View.GONE);
        }
    }

    /**
     * Invoked on the activity when the data from a child fragment has been loaded
     */
    public void onChildDataLoaded() {
        // welcomeView is null after recreation or when no welcome view was added, and nothing
        // happens in those cases.
        if (showWelcomeScreen && welcomeView != null) {
            welcomeView.setDataLoaded();
        }
    }

    private final BroadcastReceiver profileImageChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads the avatar on an I/O thread, with the spinner shown, whenever an image
            // change is broadcast.
            DMExecutors.ioThread(() -> SelfServiceImageUtil.showProfileImage(navigationDrawerAvatar, true, navigationDrawerProgressIndicator, true, null, fileCacheUtil));
        }
    };

    /**
     * Clears the bars and moves the drawer highlight to the named screen; it does not show a
     * fragment.
     */
    private final BroadcastReceiver changeScreenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //Remove the informational bar
            removeAllInformationals();

            final String screen = intent.getStringExtra("screen");
            //Mark the received screen as selected in the navigation
            setMenuItemSelected(screen);
        }
    };

    /**
     * Navigates to the named screen using a bare entry and no refresh flag; a null or empty screen
     * is ignored.
     */
    private final BroadcastReceiver selectNavigationItemReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String screen = intent.getStringExtra("screen");
            if (!StringUtil.isNullOrEmpty(screen)) {
                JSONMenu navigationItem = new JSONMenu(screen, "", "", "");
                selectMenuItem(navigationItem, false, null);
            }
        }
    };

    @Override
    protected int getLayoutID() {
        return R.layout.activity_navigation_container;
    }

    @Override
    protected CoordinatorLayout getCoordinatorLayout() {
        return findViewById(R.id.snackbarPosition);
    }

    @Override
    public void toggleInformational(String tag, boolean animate) {
        // Does nothing for an unknown tag; for a known one, it flips between shown and hidden
        // based on the current visibility.
        InformationalView informationalView = getInformational(tag);

        if (informationalView == null) {
            return;
        }

        if (informationalView.getVisibility() == View.VISIBLE) {
            hideInformational(tag, animate);
        } else {
            showInformational(tag, animate);
        }
    }

    @Override
    public void hideInformational(String tag, boolean animate) {
        InformationalView informationalView = getInformational(tag);

        if (informationalView != null) {
            informationalView.hide(animate);
        }
    }

    @Override
    public void showInformational(String tag, boolean animate) {
        InformationalView informationalView = getInformational(tag);

        if (informationalView != null) {
            informationalView.show(animate);
        }
    }

    @Override
    public void setInformationalText(String tag, String text) {
        InformationalView informationalView = getInformational(tag);

        if (informationalView != null) {
            informationalView.setText(text);

            // Null or empty text also hides a visible bar, with animation.
            if (StringUtil.isNullOrEmpty(text) && informationalView.getVisibility() == View.VISIBLE) {
                informationalView.hide(true);
            }
        }
    }

    @Override
    public boolean isInformationalDisplayed(String tag) {
        InformationalView informationalView = getInformational(tag);
        return informationalView != null && informationalView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setInformationalListener(String tag, InformationalView.InformationalListener informationalListener) {
        InformationalView informationalView = getInformational(tag);

        if (informationalView != null) {
            informationalView.setInformationalListener(informationalListener);
        }
    }

    private InformationalView getInformational(String tag) {
        // Linear search of the container's children by tag, returning null when none matches. Each
        // child is expected to carry a tag, as addInformational sets one on every view it adds.
        int childCount = informationalContainer.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View view = informationalContainer.getChildAt(i);

            if (view.getTag().equals(tag) && view instanceof InformationalView) {
                return (InformationalView) view;
            }
        }

        return null;
    }

    @Override
    public void removeAllInformationals() {
        informationalContainer.removeAllViews();
    }

    @Override
    public void removeInformational(String tag) {
        InformationalView informationalView = getInformational(tag);

        if (informationalView != null) {
            informationalContainer.removeView(informationalView);
        }
    }

    @Override
    public void addInformational(String tag, InformationalView view) {
        // The tag is set before the duplicate check. When a bar with that tag already exists, the
        // new view is not added.
        view.setTag(tag);

        if (getInformational(tag) == null) {
            informationalContainer.addView(view);
        }
    }

    @Override
    public ViewGroup getViewGroup() {
        // Looks up the same container view that the informationalContainer field holds.
        return findViewById(R.id.activity_navigation_informational_container);
    }

    @Override
    public String getScreenName() {
        return BaseNavigationActivity.SCREEN_NAME;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        final CharSequence title = getTitle();
        // A null title is stored as empty text. The title, dialog flag and menu item saved here
        // are read back in onCreate.
        outState.putString(KEY_SCREEN_TITLE, title == null ? "" : title.toString());
        outState.putBoolean(KEY_DIALOG_SHOWING, dialogShowing);
        outState.putParcelable(KEY_CURRENT_MENU, menuItem);
        super.onSaveInstanceState(outState);
    }

    /**
     * This method should only be used to show fragment as dialog if the toolbar is being replaced by the fragment. Otherwise use show fragment in
     * NavigationUtil.
     *
     * @param fragment
     * @param screenTitle
     */
    public void showFragmentAsDialog(Fragment fragment, String screenTitle, List<Pair<View, String>> sharedViews) {
        // The icon animates from its current state, so a hamburger turns into a cross.
        // dialogShowing is set before NavigationUtil shows the fragment, so back and the toolbar
        // icon will then close it.
        animateHamburgerIcon();

        //Mark the dialog as showing.
        dialogShowing = true;

        NavigationUtil.getInstance().showFragmentAsDialog(this, null, screenTitle, null, fragment, sharedViews);
    }

}
