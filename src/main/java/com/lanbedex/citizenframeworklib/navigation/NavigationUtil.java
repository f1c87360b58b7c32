/*
 * Process-wide registry that maps menu item IDs to NavigationItem entries (menu title, screen
 * title, icon, fragment class), plus the code that shows those fragments. init must be called once
 * before getInstance, which otherwise throws. The constructor injects its dependencies, fills in
 * the built-in entries, and then lets an injected CustomNavigator add or replace entries.
 * showFragment either swaps the fragment inside a LandingActivity and broadcasts the screen
 * change, or starts a LandingActivity with the target ID as an extra. The NavigationListAdapter
 * reads icons from this registry. As a ScreenNavigator, it reports that navigating to cases is not
 * supported.
 */
package com.lanbedex.citizenframeworklib.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.applications.ApplicationsFragment;
import com.lanbedex.citizenframeworklib.appointments.AppointmentsFragment;
import com.lanbedex.citizenframeworklib.base.BaseNavigationActivity;
import com.lanbedex.citizenframeworklib.dashboard.DashboardFragment;
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper;
import com.lanbedex.citizenframeworklib.documents.DocumentsFragment;
import com.lanbedex.citizenframeworklib.documents.NoticesFragment;
import com.lanbedex.citizenframeworklib.forms.FormsFragment;
import com.lanbedex.citizenframeworklib.help.HelpFragment;
import com.lanbedex.citizenframeworklib.messages.MessagesFragment;
import com.lanbedex.citizenframeworklib.offices.OfficesFragment;
import com.lanbedex.citizenframeworklib.profile.ProfileFragment;
import com.lanbedex.citizenframeworklib.requiredocuments.RequiredDocumentsContainerFragment;
import com.lanbedex.citizenframeworklib.settings.SettingsFragment;
import com.lanbedex.citizenframeworklib.systems.BackEndSystemsFragment;
import com.lanbedex.citizenframeworklib.uploads.UploadsFragment;
import com.lanbedex.dm.framework.json.JSONMenu;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;
import com.lanbedex.dm.framework.ui.ScreenNavigator;
import com.lanbedex.dm.framework.utils.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class NavigationUtil implements ScreenNavigator {

    /**
     * These IDs are the map keys and are compared with JSONMenu menu item IDs. CASES, EBT,
     * SERVICES, PAYMENTS and APPLICATION_FORMS have no built-in entry, so lookups for them find
     * nothing unless a CustomNavigator registers them.
     */
    public static final String APPLICATIONS_NAV_ITEM_ID = "APPLICATIONS";
    public static final String APPOINTMENTS_NAV_ITEM_ID = "APPOINTMENTS";
    public static final String CASES_NAV_ITEM_ID = "CASES";
    public static final String DASHBOARD_NAV_ITEM_ID = "DASHBOARD";
    public static final String DOCUMENTS_NAV_ITEM_ID = "DOCUMENTS";
    public static final String EBT_BALANCE_NAV_ITEM_ID = "EBT";
    public static final String FORMS_NAV_ITEM_ID = "FORMS";
    public static final String HELP_NAV_ITEM_ID = "HELP";
    public static final String LOGOUT_NAV_ITEM_ID = "LOGOUT";
    public static final String MESSAGES_NAV_ITEM_ID = "MESSAGES";
    public static final String NOTICES_NAV_ITEM_ID = "NOTICES";
    public static final String OFFICES_NAV_ITEM_ID = "OFFICES";
    public static final String PROFILE_NAV_ITEM_ID = "PROFILE";
    public static final String SERVICES_NAV_ITEM_ID = "SERVICES";
    public static final String PAYMENTS_NAV_ITEM_ID = "PAYMENTS";
    public static final String UPLOADS_NAV_ITEM_ID = "UPLOADS";
    public static final String REQUIRED_DOCUMENTS_NAV_ITEM_ID = "REQUIRED_DOCUMENTS";
    public static final String SYSTEMS_NAV_ITEM_ID = "SYSTEMS";
    public static final String SETTINGS_NAV_ITEM_ID = "SETTINGS";
    public static final String APPLICATION_FORMS_NAV_ITEM_ID = "APPLICATION_FORMS";

    // Synchronise the screen variable across activities
    public static final String KEY_SCREEN = "screen";
    /**
     * Local broadcast action sent by showFragment; the KEY_SCREEN extra carries the screen ID
     * being shown.
     */
    public static final String BROADCAST_SCREEN_CHANGE = "screenChange";

    /**
     * Null until init succeeds; getInstance throws while it is null.
     */
    private static NavigationUtil instance;

    /**
     * The context passed to init, held for the life of the singleton; it is used to resolve string
     * resources for titles.
     */
    private final Context applicationContext;
    /**
     * One entry per ID. A later put with the same ID replaces the earlier entry, which is how
     * custom items override built-ins.
     */
    private final Map<String, NavigationItem> navigationItems;

    @Inject
    AnalyticsTracker analyticsTracker;

    @Inject
    CustomNavigator customNavigator;

    @Inject
    BaseLogoutRequestUtil logoutRequestUtil;

    /**
     * Injection runs before the map is built, because the last step reads customNavigator.
     */
    protected NavigationUtil(Context context) {
        applicationContext = context;
        CitizenInjectionWrapper.getInstance().getCitizenApplication().citizenComponent.inject(this);

        navigationItems = new HashMap<>();

        navigationItems.put(DASHBOARD_NAV_ITEM_ID, new NavigationItem(R.string.navigation_menu_dashboard, R.string.screen_title_dashboard,
                R.drawable.ic_menu_dashboard, DashboardFragment.class));

        navigationItems.put(MESSAGES_NAV_ITEM_ID, new NavigationItem(R.string.navigation_menu_messages, R.string.screen_title_messages,
                R.drawable.ic_menu_messages, MessagesFragment.class));

        navigationItems.put(UPLOADS_NAV_ITEM_ID, new NavigationItem(R.string.navigation_menu_uploads, R.string.screen_title_uploads,
                R.drawable.ic_menu_uploads, UploadsFragment.class));

        navigationItems.put(PROFILE_NAV_ITEM_ID, new NavigationItem(R.string.navigation_menu_profile, R.string.screen_title_profile,
                R.drawable.ic_menu_profile, ProfileFragment.class));

        navigationItems.put(APPLICATIONS_NAV_ITEM_ID, new NavigationItem(R.string.navigation_menu_applications,
                R.string.screen_title_applications, R.drawable.ic_menu_applications, ApplicationsFragment.class));

        navigationItems.put(DOCUMENTS_NAV_ITEM_ID, new NavigationItem(R.string.navigation_menu_documents,
                R.string.screen_title_documents, R.drawable.ic_menu_documents, DocumentsFragment.class));

        navigationItems.put(APPOINTMENTS_NAV_ITEM_ID, new NavigationItem(R.string.navigation_menu_appointments,
                R.string.screen_title_appointments, R.drawable.ic_menu_appointments, AppointmentsFragment.class));

        navigationItems.put(NOTICES_NAV_ITEM_ID, new NavigationItem(R.string.navigation_menu_notices, R.string.screen_title_notices,
                R.drawable.ic_menu_notices, NoticesFragment.class));

        navigationItems.put(HELP_NAV_ITEM_ID, new NavigationItem(R.string.navigation_menu_help, R.string.screen_title_help,
                R.drawable.ic_menu_help, HelpFragment.class));

        navigationItems.put(FORMS_NAV_ITEM_ID, new NavigationItem(R.string.navigation_menu_forms, R.string.screen_title_forms,
                R.drawable.ic_menu_forms, FormsFragment.class));

        // The three-argument constructor reuses the menu title as the screen title.
        navigationItems.put(OFFICES_NAV_ITEM_ID, new NavigationItem(R.string.screen_title_offices, R.drawable.ic_office, OfficesFragment.class));

        navigationItems.put(REQUIRED_DOCUMENTS_NAV_ITEM_ID,
                new NavigationItem(R.string.required_documents_screen_title, R.drawable.ic_menu_required_documents,
                        RequiredDocumentsContainerFragment.class));

        navigationItems.put(SYSTEMS_NAV_ITEM_ID,
                new NavigationItem(R.string.back_end_systems_screen_title, R.drawable.ic_menu_backend_system, BackEndSystemsFragment.class));

        navigationItems.put(SETTINGS_NAV_ITEM_ID, new NavigationItem(R.string.navigation_menu_settings, R.string.screen_title_settings,
                R.drawable.ic_menu_settings, SettingsFragment.class));

        // The logout entry has no fragment class; showFragment ignores the LOGOUT ID, so that path
        // never tries to instantiate it.
        navigationItems.put(LOGOUT_NAV_ITEM_ID, new NavigationItem(R.string.navigation_menu_logout, R.drawable.ic_logout, null));

        // Custom pairs are added after the built-ins, so a pair with an existing ID replaces the
        // built-in entry. Within the list, the last duplicate wins. A null customNavigator adds
        // nothing.
        if (customNavigator != null) {
            List<Pair<String, NavigationItem>> customNavigationItems = customNavigator.listCustomNavigationItems();
            for (Pair<String, NavigationItem> pair : customNavigationItems) {
                navigationItems.put(pair.first, pair.second);
            }
        }
    }

    public static NavigationUtil getInstance() {
        if (instance == null) {
            throw new RuntimeException("NavigationUtil singleton accessed before initialisation.");
        }
        return instance;
    }

    /**
     * Later calls are ignored, so the context from the first successful call is kept. A
     * constructor failure is logged and rethrown wrapped, leaving instance null, so a later init
     * call tries again.
     */
    public static void init(Context context) {
        if (instance == null) {
            try {
                instance = new NavigationUtil(context);
            }
            catch (Exception e) {
                LogUtil.error("NavigationUtil", "Error during initialisation.", e);
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Returns the menu title, or null for an unregistered ID.
     */
    public CharSequence getTitle(String menuItemID) {
        NavigationItem navigationItem = navigationItems.get(menuItemID);
        if (navigationItem == null) {
            return null;
        }
        int titleID = navigationItem.getTitleID();
        return applicationContext.getString(titleID);
    }

    /**
     * Dynamic menus carry their own title text; others are looked up by ID.
     */
    public CharSequence getScreenTitle(JSONMenu jsonMenu) {
        if (jsonMenu.isDynamic()) {
            return jsonMenu.getTitle();
        }
        return getScreenTitle(jsonMenu.getMenuItemID());
    }

    /**
     * Returns an empty string, not null, for an unregistered ID, unlike getTitle. showFragment
     * calls toString on this result.
     */
    private CharSequence getScreenTitle(String menuItemID) {
        NavigationItem navigationItem = navigationItems.get(menuItemID);
        if (navigationItem == null) {
            return "";
        }
        int titleID = navigationItem.getScreenTitleID();
        return applicationContext.getString(titleID);
    }

    /**
     * -1 means the ID is unregistered; NavigationListAdapter hides the icon in that case.
     */
    public int getImageID(String menuItemID) {
        NavigationItem navigationItem = navigationItems.get(menuItemID);
        if (navigationItem == null) {
            return -1;
        }
        return navigationItem.getImageID();
    }

    public void showFragment(Activity currentActivity, String menuItemID) {
        showFragment(currentActivity, menuItemID, false, null);
    }

    /**
     * LOGOUT does nothing here. Inside a LandingActivity, the method broadcasts the screen change,
     * builds the fragment and title, and runs the transaction. From any other activity, it starts
     * a LandingActivity with the "navigateToScreen" extra, and refreshList and extra are not
     * passed on in that case.
     */
    public void showFragment(Activity currentActivity, String name, boolean refreshList, Bundle extra) {
        if (!LOGOUT_NAV_ITEM_ID.equals(name)) {
            if (currentActivity instanceof LandingActivity) {
                // Broadcast the screen change so the menu selection can follow it
                Intent intent = new Intent(BROADCAST_SCREEN_CHANGE);
                intent.putExtra(KEY_SCREEN, name);
                LocalBroadcastManager.getInstance(currentActivity).sendBroadcast(intent);
                // The ID must have a registered entry with a fragment class. getFragment creates a
                // new instance on every call, even when the transaction below is later skipped.
                Fragment fragment = getFragment(name);
                CharSequence title = getScreenTitle(name);
                if (currentActivity instanceof FragmentActivity) {
                    showFragment((FragmentActivity) currentActivity, name, title.toString(), refreshList, extra, fragment);
                }
            }
            else {
                Intent intent = new Intent(currentActivity, LandingActivity.class);
                intent.putExtra("navigateToScreen", name);
                currentActivity.startActivity(intent);
            }
        }
    }

    /**
     * The arguments are set before the duplicate check, even when no transaction follows. A
     * transaction runs only if no fragment is tagged with this name, or if extra has "refreshData"
     * set to true. Example: showing "DASHBOARD" while it is already displayed, with no extra,
     * changes nothing, including the title. replace removes whatever is in content_frame.
     * commitAllowingStateLoss also commits after the activity state is saved, but that change can
     * be lost on restore.
     */
    public void showFragment(FragmentActivity activity, String name, String title, boolean refreshList, Bundle extra, Fragment fragment) {
        // if intentions bundle is present then set fragment arguments
        if (extra != null) {
            fragment.setArguments(extra);
        }

        FragmentManager fragmentManager = activity.getSupportFragmentManager();

        Fragment otherFragment = fragmentManager.findFragmentByTag(name);
        // only show the fragment if it isn't already shown, unless a refresh is requested
        if ((otherFragment == null) || (extra != null && extra.getBoolean("refreshData"))) {

            FragmentTransaction ft = fragmentManager.beginTransaction();
            // refreshList picks the slide-in/slide-out-right pair; otherwise the
            // fade-in/slide-out-left pair is used.
            if (!refreshList) {
                ft.setCustomAnimations(R.anim.abc_fade_in, R.anim.slide_out_left);
            }
            else {
                ft.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
            }
            ft.replace(R.id.content_frame, fragment, name);
            ft.commitAllowingStateLoss();

            // Update the title
            activity.setTitle(title);
        }
    }

    /**
     * Dialog-style variant. It adds the fragment on top of content_frame instead of replacing it,
     * and puts the transaction on the back stack as "dialog", so back removes it. It also applies
     * the same tag check and "refreshData" override as showFragment. The underlying fragment is
     * hidden from accessibility even when the add is skipped.
     */
    public void showFragmentAsDialog(BaseNavigationActivity activity, String name, String title, Bundle extra, Fragment fragment,
            List<Pair<View, String>> sharedElements) {
        // if intentions bundle is present then set fragment arguments
        if (extra != null) {
            fragment.setArguments(extra);
        }

        FragmentManager fragmentManager = activity.getSupportFragmentManager();

        // disable the accessibility of the currently displayed fragment, if present
        Fragment currentFragment = fragmentManager.findFragmentById(R.id.content_frame);
        if (currentFragment != null && currentFragment.getView() != null) {
            currentFragment.getView().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        }

        Fragment otherFragment = fragmentManager.findFragmentByTag(name);
        // only show the fragment if it isn't already shown, unless a refresh is requested
        if ((otherFragment == null) || (extra != null && extra.getBoolean("refreshData"))) {

            FragmentTransaction ft = fragmentManager.beginTransaction();
            // The four animations are enter, exit, pop enter and pop exit; the pop pair plays when
            // back removes the dialog.
            ft.setCustomAnimations(
                R.anim.slide_in_bottom,
                R.anim.fragment_fade_exit,
                R.anim.fragment_fade_enter,
                R.anim.slide_out_bottom);

            if (sharedElements != null && !sharedElements.isEmpty()) {
                // Shared-element transitions between fragments rely on reordered transactions.
                // Pairs with a null view or a null transition name are skipped.
                ft.setReorderingAllowed(true);

                for (Pair<View, String> sharedElement : sharedElements) {
                    View view = sharedElement.first;
                    String transitionName = sharedElement.second;

                    if (view != null && transitionName != null) {
                        ft.addSharedElement(view, transitionName);
                    }
                }
            }

            ft.add(R.id.content_frame, fragment, name);
            ft.addToBackStack("dialog");

            ft.commitAllowingStateLoss();

            // Update the title
            activity.setTitle(title);
        }
    }

    // TODO reflection needs to go! any good alternatives?
    private Fragment getFragment(String fragmentName) {

        // Instantiates the registered class through its public no-argument constructor. Any
        // reflective failure is rethrown with the fragment's ID in the message.
        Class<? extends Fragment> fragmentClass = navigationItems.get(fragmentName).getFragment();
        try {
            return fragmentClass.getConstructor().newInstance();
        }
        catch (Exception e) {
            throw new RuntimeException("Failed to display fragment with name " + fragmentName, e);
        }
    }

    /**
     * The context argument is ignored; titles are resolved with the stored context, and
     * unregistered IDs give "".
     */
    @Override
    public CharSequence getScreenTitle(Context context, String screenID) {
        return getScreenTitle(screenID);
    }

    @Override
    public void navigateToScreen(Activity activity, String screenID) {
        // Delegates with refreshList false and no extras.
        showFragment(activity, screenID);
    }

    @Override
    public void navigateToCase(FragmentActivity activity, String caseID, ProgressBar cancellationProgressBar) {
        // Case navigation is not supported. canNavigateToCase returns false, so callers that check
        // it first never reach this throw.
        throw new RuntimeException("Self Service does not support navigating to Cases.");
    }

    @Override
    public boolean canNavigateToCase(final String caseID) {
        return false;
    }

    /**
     * Immutable entry whose int fields are Android resource IDs for strings and drawables. A null
     * fragment class is allowed, as the logout entry shows.
     */
    public static class NavigationItem {

        private final int titleID;
        private final int screenTitleID;
        private final int imageID;
        private final Class<? extends Fragment> fragment;

        /**
         * Uses the menu title as the screen title as well.
         */
        public NavigationItem(int titleID, int imageID, Class<? extends Fragment> fragment) {
            this(titleID, titleID, imageID, fragment);
        }

        public NavigationItem(int titleID, int screenTitleID, int imageID, Class<? extends Fragment> fragment) {
            this.titleID = titleID;
            this.screenTitleID = screenTitleID;
            this.imageID = imageID;
            this.fragment = fragment;
        }

        public int getImageID() {
            return imageID;
        }

        public int getTitleID() {
            return titleID;
        }

        public int getScreenTitleID() {
            return screenTitleID;
        }

        public Class<? extends Fragment> getFragment() {
            return fragment;
        }
    }
}
