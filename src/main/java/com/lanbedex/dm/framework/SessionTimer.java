/*
 * Runs an inactivity countdown for one activity and, once it runs out, shows a warning dialog with
 * its own countdown before logging the user out. Work is queued on a main-thread Handler, and the
 * inner MyCounter first counts the timeout minus the warning period. When it finishes it builds a
 * second CountDownTimer that drives the dialog text and the final logout. The dialog's neutral
 * button restarts the first countdown and its negative button logs out at once. The static visible
 * flag is shared across instances so a second warning is not shown while one is up, and
 * destroySessionTimer stops later callbacks from building dialogs or starting a logout.
 */
package com.lanbedex.dm.framework;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;
import com.lanbedex.dm.framework.upload.Uploader;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.LogUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;

import javax.inject.Inject;

public final class SessionTimer {

    private static final String TAG = "SessionTimer";
    /**
     * Posts work to the main looper, so the countdown is created and the dialog inflated on the UI
     * thread whatever thread calls startSessionTimer; stopSessionTimer clears anything still
     * queued here.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Full inactivity period in milliseconds; the first countdown only runs this minus
     * alertCountdown.
     */
    private final long clientSessionTimeout;
    private final long alertCountdown;
    public static final String BROADCAST_TIMEOUT_ALERT_DISPLAYED = "timeoutAlertDisplayed";
    @Inject
    LanbedexSharedPreferences sharedPreferences;

    @Inject
    BaseLogoutRequestUtil logoutRequestUtil;


    private MyCounter timer;
    private Activity activity;
    private SessionTimeoutListener sessionTimeoutListener;
    private boolean isDestroyed;
    private SessionTimerCallback sessionTimerCallback;
    private AlertDialog alertDialog = null;
    private TextView messageView = null;
    /**
     * Static, so every SessionTimer shares it: true while a warning dialog is on screen, and no
     * other warning is shown while it is set. It is cleared by the dialog's dismiss listener and
     * by destroySessionTimer.
     */
    public static boolean visible;

    public SessionTimer(Activity activity) {
        this.activity = activity;
        isDestroyed = false;
        // Injection has to run before the next two lines, because sharedPreferences is only filled
        // by it.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
        // Preferences hold seconds: 600 and 60 give 600000 ms and 60000 ms, so the first countdown
        // lasts 540000 ms and the warning 60000 ms.
        clientSessionTimeout = sharedPreferences.getTimeout() * 1000L;
        alertCountdown = sharedPreferences.getTimeoutWarning() * 1000L;

        LogUtil.debug(TAG, "Session timeout value: " + clientSessionTimeout + "ms, " +
                "alert count down: " + alertCountdown + "ms.");
    }

    /**
     * Clicking the neutral button runs the same handler as choosing to stay: stop the warning
     * countdown, close the dialog and restart the full inactivity countdown.
     */
    public void dismissAlert() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        }
    }

    public void startSessionTimer() {
        // A live timer is restarted rather than replaced, and a showing warning is closed through
        // its neutral button so its own countdown is cancelled too.
        handler.post(() -> {
            if (timer != null) {
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
                } else {
                    resetSessionTimer();
                }
            } else {
                if (activity != null && !activity.isFinishing()) {
                    // Counts the pre-warning period in one-second ticks; constructing MyCounter
                    // also builds the dialog.
                    timer = new MyCounter(clientSessionTimeout - alertCountdown, 1000);
                    timer.start();
                    LogUtil.debug(TAG, "Session timer started for activity " + activity.getClass().getSimpleName());
                }
            }
        });

    }

    /**
     * CountDownTimer.start begins again from the full pre-warning length, so this restarts rather
     * than resumes. If the activity is finishing, the timer stays cancelled but not null, so
     * startSessionTimer will reset it instead of creating a new one.
     */
    public void resetSessionTimer() {
        if (timer != null) {
            timer.cancel();
            if (activity != null && !activity.isFinishing()) {
                timer.start();
            }
            LogUtil.verbose(TAG, "Session timer reset.");
        }
    }

    public void stopSessionTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            if (activity != null) {
                LogUtil.debug(TAG, "Session timer stopped for activity " + activity.getClass().getSimpleName());
            } else {
                LogUtil.debug(TAG, "Session timer stopped.");
            }
        }
        // Also drops a start posted by startSessionTimer that has not run yet.
        handler.removeCallbacksAndMessages(null);
    }

    public void destroySessionTimer() {
        // Checked by the MyCounter constructor and by the warning's onFinish, so after this no
        // dialog is built and no logout starts.
        isDestroyed = true;
        if (timer != null) {
            timer.cancel();
            timer = null;
            if (activity != null) {
                LogUtil.debug(TAG, "Session timer destroyed for activity " + activity.getClass().getSimpleName());
            } else {
                LogUtil.debug(TAG, "Session timer destroyed.");
            }
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
            visible = false;
        }
        if (activity != null) {
            // Releases the activity reference; later calls skip their activity-dependent steps.
            activity = null;
        }
    }

    /**
     * When the first countdown has finished but the dialog is not on screen, rerunning onFinish
     * sets the warning up again with a fresh warning countdown. Returns true only when it did so.
     */
    public boolean showDialogIfRequired() {
        if (timer != null && timer.isFinished() && !alertDialog.isShowing()) {
            timer.onFinish();
            return true;
        }
        return false;
    }

    private final class MyCounter extends CountDownTimer {
        /**
         * Set when the pre-warning period ends and cleared by the neutral button, so
         * showDialogIfRequired can tell a finished countdown from a running one.
         */
        private boolean isFinished;

        /**
         * Inflates the warning layout and creates the dialog up front, storing both in the outer
         * fields, but only while the activity is usable and the timer is not destroyed; otherwise
         * those fields keep their earlier values.
         */
        private MyCounter(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

            if (activity != null && !activity.isFinishing() && !isDestroyed) {

                View alertView = LayoutInflater.from(activity).inflate(R.layout.session_timeout_alert, null);
                messageView = alertView.findViewById(R.id.session_timeout_alert_message);

                alertDialog = new AlertDialog.Builder(activity).setView(alertView).create();

            }
            isFinished = false;
        }

        public boolean isFinished() {
            return isFinished;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Passes the remaining milliseconds of each one-second tick to the listener, if one is
            // set.
            if (sessionTimeoutListener != null) {
                sessionTimeoutListener.onTick(millisUntilFinished);
            }
        }

        @Override
        public void onFinish() {
            // An upload in progress postpones the warning by starting the whole pre-warning period
            // again.
            if (Uploader.isUploadInProgress()) {
                resetSessionTimer();
            } else {
                LogUtil.info(TAG, "Session timer finished duration of execution.");
                isFinished = true;
                // Inside the callbacks below, this local timer shadows the outer timer field:
                // their cancel calls stop this warning countdown, while resetSessionTimer and
                // stopSessionTimer act on the field.
                final CountDownTimer timer = new CountDownTimer(alertCountdown, 1000) {

                    @Override
                    public void onTick(final long millisUntilFinished) {
                        if (alertDialog != null && alertDialog.isShowing() &&
                                ViewUtil.isValidActivity(activity)) {

                            // Setting a UTC Time from the remaining milliseconds splits it into
                            // minute and second fields, e.g. 65000 ms gives minute 1, second 5.
                            // Whenever the second is a multiple of five the time left is
                            // announced, as 01:05 while a minute or more remains and as a bare
                            // number such as 45 after that.
                            final Time withoutDate = new Time();
                            withoutDate.clear("UTC");
                            withoutDate.set(millisUntilFinished);
                            if (withoutDate.second % 5 == 0) {
                                final String secondsInterval;
                                if (withoutDate.minute > 0) {
                                    secondsInterval = withoutDate.format("%M:%S");
                                } else {
                                    secondsInterval = Integer.toString(withoutDate.second);
                                }
                                messageView.announceForAccessibility(secondsInterval);
                            }

                            // Both the dialog message and the custom view's text are refreshed on
                            // every tick.
                            alertDialog.setMessage(DateUtil.formatTime(millisUntilFinished));
                            messageView.setText(DateUtil.formatTime(millisUntilFinished));
                        }
                    }

                    @Override
                    public void onFinish() {
                        // The callback runs even when the activity is gone; the dialog and logout
                        // steps below need a live activity.
                        if (sessionTimerCallback != null) {
                            sessionTimerCallback.onTimeOut();
                        }
                        if (activity != null && !isDestroyed && !activity.isFinishing()) {
                            if (alertDialog != null && alertDialog.isShowing()) {
                                alertDialog.dismiss();
                            }
                            stopSessionTimer();

                            // Logout is told whether the screen is visible, true only for a
                            // SessionScreen that reports so, and gets a timedOut flag in the
                            // bundle.
                            final boolean isVisibleScreen = activity instanceof SessionScreen && ((SessionScreen) activity).isVisible();
                            Bundle data = new Bundle();
                            data.putBoolean("timedOut", true);
                            logoutRequestUtil.setContext(activity);
                            logoutRequestUtil.logout(isVisibleScreen, false, true, data, false);
                        }
                    }

                };
                // Title, buttons and listeners are set again each time the warning starts,
                // replacing the earlier ones.
                if (alertDialog != null & activity != null & !activity.isFinishing() && !isDestroyed) {
                    alertDialog.setTitle(activity.getResources().getString(R.string.your_session_will_timeout_in));
                    alertDialog.setCancelable(false);
                    alertDialog.setOnDismissListener(dialog -> visible = false);
                    // Stay: cancels this warning countdown, closes the dialog, restarts the
                    // pre-warning countdown and clears isFinished.
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, activity.getString(R.string.cancel_timeout), (dialog, which) -> {
                        timer.cancel();
                        alertDialog.dismiss();
                        resetSessionTimer();
                        isFinished = false;
                    });
                    // Exit: ends both countdowns and logs out right away, passing a loggedOut flag
                    // instead of timedOut.
                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, activity.getString(R.string.exit_timeout), (dialog, which) -> {
                        timer.cancel();
                        alertDialog.dismiss();
                        stopSessionTimer();
                        logoutRequestUtil.setContext(activity);
                        final boolean isVisibleScreen = activity instanceof SessionScreen && ((SessionScreen) activity).isVisible();
                        final Bundle data = new Bundle();
                        data.putBoolean("loggedOut", true);
                        logoutRequestUtil.logout(isVisibleScreen, false, data);
                    });

                    // The broadcast goes out before the application decides whether the dialog may
                    // show, so receivers get it in both cases.
                    Intent intent = new Intent(BROADCAST_TIMEOUT_ALERT_DISPLAYED);
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);

                    LanbedexApplication lanbedexApplication = (LanbedexApplication) activity.getApplication();
                    boolean showTimeoutAlert = lanbedexApplication.canShowTimeoutAlert(activity);

                    // If a warning is already visible or the application refuses, the warning
                    // countdown is cancelled and the session timer stopped, so this instance
                    // starts no logout.
                    if (!visible && showTimeoutAlert) {
                        visible = true;
                        alertDialog.show();
                        timer.start();
                    } else {
                        timer.cancel();
                        stopSessionTimer();
                    }
                }
            }
        }

    }

    /**
     * Called when the warning countdown ends, before any logout is attempted.
     */
    public void setSessionTimerCallback(final SessionTimerCallback sessionTimerCallback) {
        this.sessionTimerCallback = sessionTimerCallback;
    }

    public interface SessionTimeoutListener {
        void onTick(long time);
    }

    public interface SessionTimerCallback {
        void onTimeOut();
    }

    /**
     * Receives the remaining milliseconds of the pre-warning countdown once a second.
     */
    public void setSessionTimeoutListener(final SessionTimeoutListener listener) {
        this.sessionTimeoutListener = listener;
    }

    /**
     * Activities implementing this tell logout whether they are on screen; any other activity
     * counts as not visible.
     */
    public interface SessionScreen {
        /**
         * An interface for implementing a method to check if activity is visible or not.
         *
         * @return true if activity is visible, false otherwise.
         */
        boolean isVisible();
    }
}
