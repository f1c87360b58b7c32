/*
 * onCreate sets fileCacheUtil before addContentView, so a subclass's layout code can already use
 * it. onResume registers the server error and downloaded-document receivers and onPause
 * unregisters them, so they listen only while the screen is in front. The session timer is created
 * on the first resume that finds the user logged in. Every user interaction resets it, onStop
 * stops it only when another screen is being entered, and onDestroy destroys it. Subclasses supply
 * the layout, the coordinator layout, the current fragment and the screen name, and they may
 * override onServerErrorDismissed and onTimeOut.
 */
package com.lanbedex.citizenframeworklib.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.common.SelfServiceFileCacheUtil;
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.citizenframeworklib.documents.DocumentDownloadedBroadcastReceiver;
import com.lanbedex.dm.framework.SessionTimer;
import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;
import com.lanbedex.dm.framework.networking.DocumentDownloadManager;
import com.lanbedex.dm.framework.networking.HTTPAsyncTask;
import com.lanbedex.dm.framework.ui.activities.NavigationState;
import com.lanbedex.dm.framework.utils.AlertUtil;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;

import javax.inject.Inject;

/**
 * Base of the signed-in citizen screens: sets the layout from getLayoutID(), records the screen
 * name as the last screen, runs the idle session timer while the user is logged in, shows server
 * errors and offers to share a downloaded document from a snackbar on the coordinator layout.
 */
public abstract class BaseSelfServiceActivity extends AppCompatActivity implements NavigationState,
        SessionTimer.SessionTimerCallback, SessionTimer.SessionScreen {

    /**
     * Package-private, so BaseSelfServiceActivity_MembersInjector in this package can assign it
     * directly.
     */
    @Inject
    BaseLogoutRequestUtil logoutRequestUtil;

    /**
     * The shared cache instance. It is set in onCreate before the content view, so the layout and
     * the document receiver built on resume both find it ready.
     */
    protected BaseFileCacheUtil fileCacheUtil;

    private SessionTimer sessionTimer;
    // True when the next pause is a move to another screen of the app, which runs its own timer.
    private boolean enteringNewScreen;
    /**
     * A new receiver is built on each resume because it captures the current coordinator layout.
     * onPause unregisters that same instance.
     */
    private BroadcastReceiver documentDownloadedReceiver;

    /**
     * One receiver for the whole life of the activity, registered again on each resume.
     */
    private final BroadcastReceiver serverErrorReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The function name travels through showServerError to onServerErrorDismissed when the
            // alert is closed.
            showServerError(intent.getStringExtra(HTTPAsyncTask.ERROR_MESSAGE), intent.getStringExtra(HTTPAsyncTask.FUNCTION_NAME));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fileCacheUtil = SelfServiceFileCacheUtil.getInstance();
        addContentView();
    }

    /**
     * The data binding subclass overrides this and sets the content through DataBindingUtil
     * instead.
     */
    protected void addContentView() {
        setContentView(getLayoutID());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared on every return to the front, so a flag left from an earlier departure cannot
        // stop the timer on a later stop.
        enteringNewScreen = false;

        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        broadcastManager.registerReceiver(serverErrorReceiver, new IntentFilter(HTTPAsyncTask.SERVER_ERROR));
        documentDownloadedReceiver = new DocumentDownloadedBroadcastReceiver(this, getCoordinatorLayout(), fileCacheUtil);
        broadcastManager.registerReceiver(documentDownloadedReceiver, new IntentFilter(DocumentDownloadManager.BROADCAST_DOCUMENT_DOWNLOADED));
        // The download manager is pointed at whichever screen resumed last.
        DocumentDownloadManager.getInstance().setContext(this);

        // The launch screen reopens the last screen by this name after the app restarts.
        CitizenSharedPreferences sharedPreferences = new CitizenSharedPreferences(this);
        String screenName = getScreenName();
        // A null name leaves the last recorded screen unchanged.
        if (screenName != null) {
            sharedPreferences.setLastScreen(screenName);
        }

        if (sharedPreferences.isLoggedIn()) {
            // Created once per activity, on the first resume that finds the user logged in, and
            // then reused on later resumes.
            if (sessionTimer == null) {
                sessionTimer = new SessionTimer(this);
                sessionTimer.setSessionTimerCallback(this);
            }
            // When showDialogIfRequired returns true the timer is not started here.
            if (!sessionTimer.showDialogIfRequired()) {
                sessionTimer.startSessionTimer();
            }
        }
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        // Both receivers are removed before super.onPause, mirroring their registration in
        // onResume.
        broadcastManager.unregisterReceiver(serverErrorReceiver);
        broadcastManager.unregisterReceiver(documentDownloadedReceiver);
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Leaving the app keeps the timer running, so the session still times out in the background.
        if (enteringNewScreen && sessionTimer != null) {
            sessionTimer.stopSessionTimer();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The timer stays null when this screen was never resumed while the user was logged in.
        if (sessionTimer != null) {
            sessionTimer.destroySessionTimer();
        }
        super.onDestroy();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        if (sessionTimer != null) {
            // Each interaction calls resetSessionTimer. Before a timer exists, interactions have
            // no effect on the session.
            sessionTimer.resetSessionTimer();
        }
    }

    /**
     * Called when the session times out, before the logout; a screen saves its work here.
     */
    @Override
    public void onTimeOut() {
    }

    @Override
    public boolean isVisible() {
        // Started or resumed counts as visible, so a screen that is paused but still started
        // reports true.
        return getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }

    @Override
    public void setEnteringNewScreen(boolean enteringNewScreen) {
        this.enteringNewScreen = enteringNewScreen;
    }

    public void showServerError(String errorMessage, final String requestType) {
        // The alert's button listener passes along the request type that failed to
        // onServerErrorDismissed.
        new AlertUtil().showServerErrorAlert(this, errorMessage, (dialog, which) -> onServerErrorDismissed(requestType));
    }

    protected void onServerErrorDismissed(String requestType) {
    }

    protected Toolbar getToolbar() {
        return findViewById(R.id.toolbar);
    }

    public void setToolbarActionBack() {
        setToolbarActionBack(R.string.nav_button_back);
    }

    public void setToolbarActionBack(int contentDescription) {
        setToolbarNavigation(R.drawable.ic_arrow_back, contentDescription);
    }

    public void setToolbarActionClose() {
        setToolbarNavigation(R.drawable.ic_close, R.string.nav_button_close);
    }

    private void setToolbarNavigation(int icon, int contentDescription) {
        Toolbar toolbar = getToolbar();
        // Layouts without a view of id toolbar are left as they are.
        if (toolbar != null) {
            toolbar.setNavigationIcon(icon);
            toolbar.setNavigationContentDescription(contentDescription);
            // The navigation button acts like the back button, so a subclass changes it by
            // overriding onBackPressed.
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
        }
    }

    /**
     * Layout resource that addContentView sets as the content.
     */
    protected abstract int getLayoutID();

    /**
     * Where the downloaded-document receiver shows its snackbar. It is passed to a new receiver on
     * each resume.
     */
    protected abstract CoordinatorLayout getCoordinatorLayout();

    public abstract Fragment getCurrentFragment();

    /**
     * May be null, in which case onResume does not change the recorded last screen.
     */
    public abstract String getScreenName();
}
