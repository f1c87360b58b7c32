/*
 * Builds and maintains the action bar menu for an activity and its current fragment.
 * setupActionBar clears the menu and adds items based on preferences and on the interfaces the
 * fragment implements, and addUploadButton adds a manual upload button to that stored menu. An
 * inner upload listener keeps the online indicator, upload button and error icon in step with
 * Uploader events. The menu and indicator are per-instance state, but the upload button view is
 * static and so shared by every instance. Hosts call onResume and onPause so the network receiver
 * and upload listener are registered only while visible, and onDestroy to drop the listener.
 */
package com.lanbedex.dm.framework.utils;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.framework.Constants;
import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.UploadRequestDao;
import com.lanbedex.dm.framework.networking.ConnectionUtil;
import com.lanbedex.dm.framework.networking.NetworkStatusIndicatorReceiver;
import com.lanbedex.dm.framework.ui.activities.BaseActivity;
import com.lanbedex.dm.framework.ui.activities.RefreshDataScreen;
import com.lanbedex.dm.framework.upload.UploadListener;
import com.lanbedex.dm.framework.upload.Uploader;
import com.lanbedex.dm.framework.views.DropDownView;
import com.lanbedex.dm.framework.views.SavedPersonDropDown;
import com.lanbedex.dm.framework.views.UploadErrorsDropDown;
import com.lanbedex.dm.framework.views.network.OnlineIndicator;

import javax.inject.Inject;

public class ActionBarUtil {
    private static final String TAG = "ActionBarUtil";

    /**
     * Item ids passed to Menu.add and later to findItem, so other methods and callers can find,
     * show or hide the items this class added.
     */
    public static final int UPLOAD_ID = 1;
    public static final int INDICATOR_ID = 2;
    public static final int UPLOAD_ERROR_ID = 4;
    public static final int REFRESH_ICON_ID = 5;
    public static final int DOWNLOADED_CASES_ID = 6;
    public static final int DOWNLOADED_INVESTIGATIONS_ID = 7;
    /**
     * Order values passed to Menu.add; lower orders are placed first, so upload, error and person
     * items come before the indicator and refresh icon.
     */
    private static final int ONLINE_INDICATOR_ORDER = 3;
    private static final int REFRESH_ICON_ORDER = 3;
    private static final int UPLOAD_BUTTON_ORDER = 1;
    private static final int PERSONS_ID = 6;
    /**
     * Static, so enableUploadButton toggles the button most recently built by any instance;
     * volatile makes that reference visible across threads.
     */
    private static volatile TextView uploadButton;
    private final UploadListener uploadListener;
    private Menu menu;
    private UploadErrorsDropDown uploadErrorsDropDown;
    @Inject
    LanbedexSharedPreferences sharedPreferences;
    @Inject
    CustomActionBarUtilStrategy customActionBarUtil;
    @Inject
    BaseImageUtil imageUtil;
    private OnlineIndicator onlineIndicator;

    /**
     * The listener is bound to the activity so upload callbacks have a context for the error icon
     * animation; injection then fills the preference, strategy and image fields.
     */
    public ActionBarUtil(BaseActivity baseActivity) {
        uploadListener = new ActionBarUploadListener(baseActivity);
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
    }

    public Menu getMenu() {
        return menu;
    }

    public void setupActionBar(FragmentActivity activity, Menu menu) {
        setupActionBar(activity, null, menu);
    }

    public void setupActionBar(final FragmentActivity activity, final Fragment fragment, Menu menu) {
        // Re-injects before the preference and strategy fields are read below.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
        this.menu = menu;
        // Clearing the menu and removing the listener first makes setup repeatable: each call
        // starts from an empty menu with no registered listener. The listener is re-added at the
        // end only for fragments that host an online indicator.
        this.menu.clear();
        Uploader.removeListener(uploadListener);

        if (sharedPreferences.isSearchPersonEnabled() && fragment instanceof SavedPersonDropDown.PersonSearchManager) {
            menu.add(Menu.NONE, PERSONS_ID, UPLOAD_BUTTON_ORDER, R.string.menu_item_logout_title)
                    .setActionView(new SavedPersonDropDown(activity))
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        // Custom icons are added after the optional person dropdown and before the refresh, error
        // and indicator items; on-screen order still follows each item's order value.
        performCustomActions(activity, fragment, menu);

        if (fragment instanceof RefreshDataScreen && sharedPreferences.isDataRefreshEnabled()) {
            addRefreshIcon(menu);
        }

        if (fragment instanceof OnlineIndicator.OnlineIndicatorParent) {
            OnlineIndicator.OnlineIndicatorParent indicatorParent = (OnlineIndicator.OnlineIndicatorParent) fragment;
            if (indicatorParent.showSyncErrors()) {
                addUploadErrorsButton(activity, menu);
            }

            if (indicatorParent.showOnlineOfflineIndicator()) {
                // Stays null on small screens, and every listener callback checks for that.
                onlineIndicator = addOnlineIndicator(activity, menu, NetworkStatusIndicatorReceiver.getInstance());
            }
            Uploader.addListener(uploadListener);
        }
    }

    private void addUploadErrorsButton(FragmentActivity activity, Menu menu) {
        uploadErrorsDropDown = new UploadErrorsDropDown(activity, this);
        menu.add(Menu.NONE, UPLOAD_ERROR_ID, UPLOAD_BUTTON_ORDER, R.string.menu_item_upload_errors_title)
                .setActionView(uploadErrorsDropDown)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // Sets the initial visibility from the current error count as soon as the item exists.
        displayUploadErrorsIcon(activity);
    }

    /**
     * Shows the error item only when the upload queue holds at least one errored request, and
     * hides it otherwise. When shown, it also blinks the dropdown. Returns early when no menu
     * exists yet or when the fragment never asked for sync errors, so no item was added.
     */
    private void displayUploadErrorsIcon(Context context) {
        Menu menu = getMenu();

        if (menu == null) {
            return; // no menu has been created yet
        }

        MenuItem menuItem = menu.findItem(UPLOAD_ERROR_ID);
        if (menuItem == null) {
            return; // no error item has been added
        }
        boolean show = UploadRequestDao.getInstance().countErrorRequests() > 0;
        menuItem.setVisible(show);
        if (show && uploadErrorsDropDown != null) {
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.quick_blink);
            uploadErrorsDropDown.startAnimation(anim);
        }
    }

    public MenuItem getMenuItem(int id) {
        if (menu == null) {
            return null;
        }
        return menu.findItem(id);
    }

    /**
     * Walks every menu item and closes only those whose action view is a DropDownView; other items
     * are left alone.
     */
    public void closeOpenDropdowns() {
        if (menu == null) {
            return;
        }
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            View actionView = item.getActionView();
            if (actionView != null && actionView instanceof DropDownView) {
                DropDownView view = (DropDownView) actionView;
                view.close();
            }
        }
    }

    public void setMenuItemVisbility(int id, boolean visible) {
        if (menu != null) {
            menu.findItem(id).setVisible(visible);
        }
    }

    /**
     * Inflates a text button, adds it as an always-shown item under UPLOAD_ID, then hides or shows
     * it according to the manual upload preference. setupActionBar must run first, because the
     * item goes into the stored menu.
     */
    public TextView addUploadButton(Context context) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context)
                .inflate(R.layout.actionbar_button, null);
        uploadButton = layout.findViewById(R.id.actionbar_button_text);
        uploadButton.setText(R.string.manual_upload);
        uploadButton.setTextColor(Color.WHITE);
        uploadButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.upload, 0, 0, 0);
        uploadButton.setCompoundDrawablePadding(context.getResources()
                .getDimensionPixelOffset(R.dimen.actionbar_icon_padding));
        uploadButton.setContentDescription(context.getString(R.string.content_description_upload_button));

        uploadButton.setOnClickListener(v -> {
            try {
                // An upload starts only when the device is online and at least one request is
                // queued. Otherwise a toast explains why, shown only while the context is still
                // usable.
                if (ConnectionUtil.getInstance().isOnline()) {
                    if (UploadRequestDao.getInstance().listAll().size() > 0) {
                        Toast.makeText(context, R.string.manual_upload_started, Toast.LENGTH_SHORT).show();
                        // Requests are marked before processing starts, so the run that follows
                        // covers the whole queue as marked.
                        Uploader.markAllRequestsSafeToUpload();
                        Uploader.processUploadRequests();
                    } else {
                        if (ViewUtil.isValidContext(context))  Toast.makeText(context, R.string.nothing_to_upload, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (ViewUtil.isValidContext(context)) Toast.makeText(context, R.string.offline_message, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                LogUtil.error(TAG, e);
            }
        });

        menu.add(Menu.NONE, UPLOAD_ID, UPLOAD_BUTTON_ORDER, R.string.manual_upload)
                .setActionView(uploadButton)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        displayUploadButton();
        return uploadButton;
    }

    private void enableUploadButton(boolean enabled) {
        if (uploadButton != null) {
            uploadButton.setEnabled(enabled);
        }
    }

    /**
     * The button is visible only while the preference reports manual upload mode.
     */
    public void displayUploadButton() {
        displayUploadButton(sharedPreferences.isManualUpload());
    }

    public void displayUploadButton(boolean visible) {
        if (menu != null) {
            MenuItem menuItem = menu.findItem(UPLOAD_ID);
            if (menuItem != null) {
                menuItem.setVisible(visible);
            }
        }
    }

    /**
     * On small screens no item is added and null is returned. Otherwise the new indicator is
     * handed to the shared receiver so connection broadcasts update it.
     */
    private OnlineIndicator addOnlineIndicator(FragmentActivity activity, Menu menu, NetworkStatusIndicatorReceiver networkStatusIndicatorReceiver) {
        if (activity.getResources().getBoolean(R.bool.smallScreen)) {
            return null;
        }
        OnlineIndicator indicator = new OnlineIndicator(activity);
        menu.add(Menu.NONE, INDICATOR_ID, REFRESH_ICON_ORDER,
                activity.getString(R.string.menu_item_online_indicator_title))
                .setActionView(indicator.getLayout()).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        networkStatusIndicatorReceiver.setOnlineIndicator(indicator);
        return indicator;
    }

    private void addRefreshIcon(Menu menu) {
        menu.add(Menu.NONE, REFRESH_ICON_ID, REFRESH_ICON_ORDER, R.string.refresh_data_icon_text)
                .setIcon(R.drawable.ic_refresh)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    public void performCustomActions(FragmentActivity activity, Fragment fragment, Menu menu) {
        if (customActionBarUtil != null) {
            customActionBarUtil.addCustomIcons(activity, fragment, menu);
        }
    }

    public void addActionBarButtons(Context context) {
        uploadButton = addUploadButton(context);
    }

    /**
     * Pairs with onPause. It points the shared receiver at this screen's indicator, registers it
     * for connection status broadcasts and refreshes it, so the indicator is current right away.
     * If an upload is already running, it replays onUploadStart so the button is disabled and the
     * indicator shows the upload.
     */
    public void onResume(FragmentActivity activity) {
        NetworkStatusIndicatorReceiver networkStatusIndicatorReceiver = NetworkStatusIndicatorReceiver.getInstance();
        networkStatusIndicatorReceiver.setOnlineIndicator(getOnlineIndicator());
        LocalBroadcastManager.getInstance(activity).registerReceiver(networkStatusIndicatorReceiver,
                new IntentFilter(Constants.BROADCAST_INTERNET_CONNECTION_STATUS));
        networkStatusIndicatorReceiver.refreshIndicator(activity);

        Uploader.addListener(uploadListener); // update upload status for current upload.
        if (Uploader.isUploadInProgress() && uploadListener != null) {
            uploadListener.onUploadStart();
        }
    }

    /**
     * Undoes both registrations made in onResume.
     */
    public void onPause(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(NetworkStatusIndicatorReceiver.getInstance());
        Uploader.removeListener(uploadListener);
    }

    public void onDestroy() {
        if (uploadListener != null) {
            Uploader.removeListener(uploadListener);
        }
    }

    public OnlineIndicator getOnlineIndicator() {
        return onlineIndicator;
    }

    /**
     * Relays Uploader events to the action bar. Start disables the upload button. End updates the
     * indicator, re-checks the error icon and re-enables the button only when online. Progress
     * forwards the number of remaining requests.
     */
    private class ActionBarUploadListener extends UploadListener {

        private final BaseActivity activity;

        public ActionBarUploadListener(BaseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onUploadStart() {
            LogUtil.info(TAG, "Upload start on " + activity.getClass().getSimpleName());
            if (onlineIndicator != null) {
                onlineIndicator.onUploadStart();
            }
            enableUploadButton(false);
        }

        @Override
        public void onUploadEnd(boolean isSuccess) {
            if (onlineIndicator != null) {
                onlineIndicator.onUploadEnd(isSuccess);
            }
            displayUploadErrorsIcon(activity);
            // When offline, the button stays disabled after an upload ends.
            if (ConnectionUtil.getInstance().isOnline()) {
                enableUploadButton(true);
            }
        }

        @Override
        public void onUploadProgress(int requestsRemaining) {
            if (onlineIndicator != null) {
                onlineIndicator.onUploadProgress(requestsRemaining);
            }
        }
    }
}
