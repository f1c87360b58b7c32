package com.lanbedex.dm.framework.networking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;

import com.lanbedex.dm.framework.LanbedexApplication;
import com.lanbedex.dm.framework.HeartBeatService;
import com.lanbedex.dm.framework.attachments.RecordAudioService;
import com.lanbedex.dm.framework.login.RedirectAuthConfiguration;
import com.lanbedex.dm.framework.navigation.FragmentNavigator;
import com.lanbedex.dm.framework.ui.dialogs.DataSyncLogOutDialog;
import com.lanbedex.dm.framework.upload.Uploader;
import com.lanbedex.dm.framework.utils.CipherUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.MemoryCacheUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;

/**
 * Base Logout request util, handling interactions with
 * {@link BaseServerRequestUtil#logout()} and
 * finishing any active {@link android.app.Activity}.
 */
public abstract class BaseLogoutRequestUtil {

    /**
     * Intent keys.
     */
    public static final String KEY_EXIT = "exit";

    protected Context context;
    private final ProgressBar progressBar;
    private final RedirectAuthConfiguration redirectAuthConfiguration;

    /**
     * Makes a logout util with no progress bar.
     */
    public BaseLogoutRequestUtil(Context context) {
        this(context, null);
    }

    /**
     *
     * @param context mandatory
     * @param progressBar Passed on to the server request util used for logging out.
     *                    Can be null if progress showing is not necessary.
     */
    public BaseLogoutRequestUtil(Context context, ProgressBar progressBar) {
        this.context = context;
        this.progressBar = progressBar;
        // Built from the context given to the constructor; a later setContext does not rebuild it.
        redirectAuthConfiguration = new RedirectAuthConfiguration(context);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /*
     * Logout
     */

    /**
     * This method is used for automatic log out, silent in the sense that no toast message is
     * displayed when logged out.
     */
    public void logoutWithoutMessage() {
        // Skips the server request and shows the log-in screen without the loggedOut extra.
        logout(true, false, true, null, false);
    }

    /**
     * @param showLoginScreen if true the log-in screen is loaded.
     */
    public void logout(boolean showLoginScreen) {
        logout(showLoginScreen, false);
    }

    /**
     * Logs out user.
     *
     * @param showLoginScreen if true the log-in screen is loaded, otherwise the user is only
     *                        marked as logged out in the redirect auth configuration.
     * @param exit            passed to the log-in screen as the exit extra.
     */
    public void logout(boolean showLoginScreen, boolean exit) {
        logout(showLoginScreen, exit, null);
    }

    /**
     * Logs the user out if possible, but only shows a warning dialog if a dataSync is in progress.
     * Current activity is finished when the log-in screen is shown.
     *
     * @param showLoginScreen if true the log-in screen is loaded, otherwise the user is only
     *                        marked as logged out in the redirect auth configuration.
     * @param exit            passed to the log-in screen as the exit extra.
     * @param errorBundle     This Bundle may contain the error data related to the error which
     *                        prompted the logout.
     */
    public void logout(boolean showLoginScreen, boolean exit, Bundle errorBundle) {
        // Always sends the server logout and flags the log-in screen with loggedOut.
        logout(showLoginScreen, exit, true, errorBundle, true);
    }

    /**
     * @param showLoginScreen if true the log-in screen is loaded, otherwise the user is only
     *                        marked as logged out in the redirect auth configuration.
     * @param exit            passed to the log-in screen as the exit extra.
     * @param logoutWithServer set this value to false to avoid sending logout request to server.
     * @param errorBundle     This Bundle may contain the error data related to the error which
     *                        prompted the logout.
     * @param loggedOut       true if the user is logged out
     */
    public void logout(boolean showLoginScreen, boolean exit, boolean logoutWithServer, Bundle errorBundle, boolean loggedOut) {
        // if data sync is being carried out, inform the user instead of logging out.
        if (Uploader.isUploadInProgress()) {
            // While an upload is running nothing is logged out: no server call, no preference
            // reset and no clean-up happens.
            DataSyncLogOutDialog dataSyncLogoutDialog = new DataSyncLogOutDialog();
            FragmentNavigator.Companion.getInstance().showDialog(dataSyncLogoutDialog);
        } else {
            // Server log out
            if (logoutWithServer) {
                BaseServerRequestUtil serverRequestUtil = getServerRequestUtil(context, progressBar);
                // The server request goes out before the session ID is removed, so it can still
                // use the current session.
                serverRequestUtil.logout();
            }

            // reset shared preferences.
            LanbedexSharedPreferences sharedPreferences = getSharedPreferences();
            sharedPreferences.removeSessionID();
            sharedPreferences.setLoggedIn(false);

            HeartBeatService heartBeatService = HeartBeatService.getInstance();
            if(heartBeatService != null) {
                heartBeatService.stopHeartBeat();
            }

            if (RecordAudioService.Companion.getRecordingInProgress()) {
                RecordAudioService.Companion.stopRecordingService(context);
            }

            // Clears the image cache, image tracking, document downloads and in-memory cipher keys
            // before navigating away.
            cleanUp();

            // Called only after the upload-in-progress check, so this stops any upload started
            // since that check.
            Uploader.cancel();

            // get active activity
            Activity currentActivity = getActivity();

            // navigate to Log-in screen.
            if (showLoginScreen) {
                // Only this branch finishes the current activity; the other branch just records
                // the logged-out state.
                showLogInScreen(exit, errorBundle, loggedOut, currentActivity);
            } else {
                redirectAuthConfiguration.setLoggedIn(false);
            }
        }
    }

    /***
     * Displays the logInScreen
     */
    public void showLogInScreen(boolean exit, Bundle errorBundle, boolean loggedOut, Activity currentActivity) {
        // navigate to Log-in screen.
        Intent loginIntent = getLoginScreenIntent(context);
        // Clears the whole task so that Back cannot return to screens that belonged to the
        // logged-out session.
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        loginIntent.putExtra(KEY_EXIT, exit);

        if (loggedOut) {
            loginIntent.putExtra("loggedOut", true);
        }

        if (errorBundle != null) {
            // Error extras are added last, so a key they share with "exit" or "loggedOut" replaces
            // that value.
            loginIntent.putExtras(errorBundle);
        }

        // Starts the log-in screen before finishing the current activity, so the task is never
        // left with no activity.
        context.startActivity(loginIntent);
        finishCurrentActivity(currentActivity);
    }

    private void finishCurrentActivity(Activity currentActivity) {
        if(currentActivity != null) {
            currentActivity.finish();
            ViewUtil.slideOutActivity(currentActivity);
        }
    }

    private Activity getActivity(){
        Activity currentActivity = null;

        if(context instanceof Activity) {
            currentActivity = (Activity) context;
        } else {
            // Throws ClassCastException if the application is not a LanbedexApplication. May return
            // null, in which case no activity is finished.
            LanbedexApplication lanbedexApplication = (LanbedexApplication) context.getApplicationContext();
            currentActivity = lanbedexApplication.getCurrentActivity();
        }

        return currentActivity;
    }

    /**
     * Clears cached data, tracking, active downloads and in-memory keys.
     */
    public void cleanUp() {
        // Clear image cache
        MemoryCacheUtil.getInstance().clearMemoryCache();

        // Clear image network tracking
        ImageNetworkTracker.clear();

        // Cancel active document downloads.
        DocumentDownloadManager.getInstance().clear();

        // Clear keys stored to encrypt files in memory
        CipherUtil.getInstance().clear();
    }

    /*
     * Abstract methods
     */

    public abstract LanbedexSharedPreferences getSharedPreferences();

    public abstract BaseServerRequestUtil getServerRequestUtil(Context context, ProgressBar progressBar);

    public abstract Intent getLoginScreenIntent(Context context);
}
