/*
 * onCreate sets the content view from getLayoutRes, attaches the toolbar if the layout has one,
 * and creates a SessionTimer that calls back into this activity. onResume marks the screen
 * visible, subscribes to local SERVER_ERROR broadcasts and restarts the timer. onPause undoes the
 * visibility flag and the subscription. Two flags steer the timer. sessionTimerStopped, owned by
 * startSessionTimer and stopSessionTimer, stops resume and user interaction from restarting a
 * timer a subclass switched off. enteringNewScreen, set through setEnteringNewScreen and cleared
 * on resume, decides whether onStop stops it. onDestroy destroys the timer and removes the temp
 * file held by the injected BaseFileCacheUtil unless the subclass opts out.
 */
package com.lanbedex.dm.framework.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.transition.ChangeBounds;
import android.transition.ChangeImageTransform;
import android.transition.TransitionSet;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.SessionTimer;
import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;
import com.lanbedex.dm.framework.networking.HTTPAsyncTask;
import com.lanbedex.dm.framework.utils.ActionBarUtil;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.StringUtil;

import javax.inject.Inject;

/**
 * Base of the framework's screens: sets the layout and its toolbar, runs the session timer while
 * the screen is in use and shows the server errors that requests broadcast.
 */
public abstract class BaseActivity extends AppCompatActivity implements NavigationState,
        SessionTimer.SessionTimerCallback, SessionTimer.SessionScreen {

    /**
     * Package-private so BaseActivity_MembersInjector can assign these injected fields directly.
     */
    @Inject
    LanbedexSharedPreferences sharedPreferences;

    @Inject
    BaseLogoutRequestUtil logoutRequestUtil;

    @Inject
    BaseFileCacheUtil fileCacheUtil;

    private SessionTimer sessionTimer;
    /**
     * Once true, only startSessionTimer clears it.
     */
    private boolean sessionTimerStopped;
    private ActionBarUtil actionBarUtil;
    /**
     * Set from outside through setEnteringNewScreen and reset to false on every onResume.
     */
    private boolean enteringNewScreen;
    /**
     * True only between onResume and onPause. isVisible reports it.
     */
    private boolean visible;

    /**
     * Registered only while resumed. An error broadcast while the screen is paused is not shown by
     * this screen.
     */
    private final BroadcastReceiver serverErrorReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showServerErrorMessage(intent.getStringExtra(HTTPAsyncTask.ERROR_MESSAGE),
                    intent.getStringExtra(HTTPAsyncTask.FUNCTION_NAME));
        }
    };

    public abstract int getLayoutRes();

    public BaseFileCacheUtil getBaseFileCacheUtil() {
        return fileCacheUtil;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before getToolbar, because the toolbar is looked up in this layout. A layout
        // without R.id.toolbar simply gets no support action bar.
        setContentView(getLayoutRes());
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        // onResume, onStop, onDestroy and onUserInteraction all call the timer without a null
        // check, so subclasses must let this onCreate run first.
        sessionTimer = new SessionTimer(this);
        sessionTimer.setSessionTimerCallback(this);
    }

    public Toolbar getToolbar() {
        return findViewById(R.id.toolbar);
    }

    public ActionBarUtil getActionBarUtil() {
        // Created on first request and then reused for the life of the screen.
        if (actionBarUtil == null) {
            actionBarUtil = new ActionBarUtil(this);
        }
        return actionBarUtil;
    }

    /**
     * Moves the views this screen shares with the one that opened it, such as a client's photo,
     * into place instead of fading them.
     */
    protected void setupTransitions() {
        TransitionSet transition = new TransitionSet()
                .addTransition(new ChangeBounds())
                .addTransition(new ChangeImageTransform());
        getWindow().setSharedElementEnterTransition(transition);
        getWindow().setSharedElementReturnTransition(transition);
    }

    public void setToolbarNavigationIcon(int drawableID, int contentDescriptionID, View.OnClickListener onClickListener) {
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.setNavigationIcon(drawableID);
            toolbar.setNavigationContentDescription(contentDescriptionID);
            toolbar.setNavigationOnClickListener(onClickListener);
        }
    }

    public void setNavigationIconBack() {
        // Back and close both call onBackPressed; only the icon and its spoken description differ.
        setToolbarNavigationIcon(R.drawable.ic_arrow_back, R.string.nav_button_back, view -> onBackPressed());
    }

    public void setNavigationIconClose() {
        setToolbarNavigationIcon(R.drawable.ic_close, R.string.nav_button_close, view -> onBackPressed());
    }

    @Override
    protected void onResume() {
        super.onResume();
        visible = true;
        enteringNewScreen = false;
        // Paired with the unregister in onPause, so the receiver is registered at most once at a
        // time.
        LocalBroadcastManager.getInstance(this).registerReceiver(serverErrorReceiver,
                new IntentFilter(HTTPAsyncTask.SERVER_ERROR));
        // A timeout that ran out while the alert could not be shown is shown now.
        if (!sessionTimerStopped && !sessionTimer.showDialogIfRequired()) {
            sessionTimer.startSessionTimer();
        }
    }

    @Override
    protected void onPause() {
        visible = false;
        // Unregistered before super.onPause, so a broadcast after this point is not received by
        // this screen.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(serverErrorReceiver);
        super.onPause();
    }

    @Override
    protected void onStop() {
        // The screen that was opened runs its own timer; in the background this one keeps running.
        if (enteringNewScreen) {
            sessionTimer.stopSessionTimer();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The timer is torn down on every destroy, whatever the temp-file choice.
        sessionTimer.destroySessionTimer();
        BaseFileCacheUtil baseFileCacheUtil = getBaseFileCacheUtil();
        // Both the subclass's opt-out and a null cache util skip the delete.
        if (shouldDeleteTempFileOnDestroy() && baseFileCacheUtil != null) {
            baseFileCacheUtil.deleteTempFile();
        }
        super.onDestroy();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Each touch or key press restarts the countdown, unless a subclass has stopped the timer.
        if (!sessionTimerStopped) {
            sessionTimer.resetSessionTimer();
        }
    }

    /**
     * @return false to keep the shared temp file, for example when its Uri is the screen's result.
     */
    protected boolean shouldDeleteTempFileOnDestroy() {
        return true;
    }

    public void startSessionTimer() {
        // Cleared first, so later resumes and interactions also keep the timer running.
        sessionTimerStopped = false;
        sessionTimer.startSessionTimer();
    }

    public void stopSessionTimer() {
        // Set first, so onResume and onUserInteraction stop restarting the timer until
        // startSessionTimer is called.
        sessionTimerStopped = true;
        sessionTimer.stopSessionTimer();
    }

    @Override
    public void onTimeOut() {
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void setEnteringNewScreen(boolean enteringNewScreen) {
        this.enteringNewScreen = enteringNewScreen;
    }

    /**
     * Shows a server error; {@link #onServerErrorDismissed(String)} is told when it is closed.
     *
     * @param functionName the server function that failed
     */
    public void showServerErrorMessage(String message, String functionName) {
        // No dialog is built for a screen that is already finishing, and no dismiss callback
        // follows.
        if (isFinishing()) {
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(StringUtil.isNullOrEmpty(message) ? getString(R.string.server_system_error) : message)
                .setPositiveButton(R.string.ok, null)
                .setOnDismissListener(dialog -> onServerErrorDismissed(functionName))
                .show();
    }

    protected void onServerErrorDismissed(String functionName) {
    }
}
