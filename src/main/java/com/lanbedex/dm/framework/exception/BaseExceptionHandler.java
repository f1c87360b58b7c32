package com.lanbedex.dm.framework.exception;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import com.lanbedex.dm.framework.LanbedexApplication;
import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;
import com.lanbedex.dm.framework.utils.LogUtil;

import javax.inject.Inject;

/**
 * Captures exceptions that are unhandled during runtime.
 *
 * <p>
 * Shows a Toast message, logs out, and kills the process when not running in an activity.
 * </p>
 */
public class BaseExceptionHandler implements Thread.UncaughtExceptionHandler {
    private static final int THREAD_SLEEP_DURATION = 4000;
    private static final String TAG = "ExceptionHandler";
    @Inject
    BaseLogoutRequestUtil logoutRequestUtil;
    private final Context context;

    public BaseExceptionHandler(Context context) {
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
        this.context = context;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        LogUtil.error(TAG, "Application has been shut down. Please inspect exception trace for more details.", e);
        // Init failures skip the toast, while every other cause shows it; only the cause is
        // checked, not the top-level throwable.
        if (!(e.getCause() instanceof LanbedexApplication.AppInitException)) {
            informUser(context, R.string.unhandled_runtime_app_exception);
        }
        // Logout runs after the toast wait, so it happens about four seconds after an ordinary
        // crash.
        logoutRequestUtil.logoutWithoutMessage();
        // if we are not in an activity, we close the app
        if (!(context instanceof Activity)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    private void informUser(final Context context, final int textResID) {
        // The crashing thread's looper cannot be relied on, so the toast gets its own thread with
        // its own looper.
        new Thread() {
            public void run() {
                Looper.prepare();
                Toast.makeText(context, context.getResources().getString(textResID), Toast.LENGTH_LONG)
                    .show();
                // loop() never returns here; that thread lives until the process is killed.
                Looper.loop();
            }
        }.start();

        try {
            // we wait while the toast message is displayed
            Thread.sleep(THREAD_SLEEP_DURATION);
        } catch (InterruptedException e) {
            LogUtil.error(TAG, e);
        }
    }
}
