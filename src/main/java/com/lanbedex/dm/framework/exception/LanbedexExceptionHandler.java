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
 * If crash reporting is enabled, the exception is passed on to the default handler.
 * <br>
 * Else, a Toast message is shown, and the process is killed when not running in an activity.
 * </p>
 */
public class LanbedexExceptionHandler implements Thread.UncaughtExceptionHandler {
    private static final int THREAD_SLEEP_DURATION = 4000;
    private static final String TAG = "LanbedexExceptionHandler";
    @Inject
    BaseLogoutRequestUtil logoutRequestUtil;
    private final Context context;
    private final Thread.UncaughtExceptionHandler defaultHandler;

    public LanbedexExceptionHandler(Context context, Thread.UncaughtExceptionHandler defaultExceptionHandler) {
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
        this.context = context;
        this.defaultHandler = defaultExceptionHandler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        // Only the direct cause is inspected; an init exception wrapped deeper counts as an
        // ordinary crash.
        boolean isAppInitException = e.getCause() instanceof LanbedexApplication.AppInitException;
        if (isAppInitException) {
            LogUtil.warn(TAG, "Restarting application to clear state.");
        } else {
            LogUtil.error(TAG, "Application has been shut down. Please inspect exception trace for more details.", e);
        }
        // Logout happens before either branch, so it runs whether or not the default handler takes
        // over.
        logoutRequestUtil.logoutWithoutMessage();

        // Handing off needs all three: the CrashReporting resource true, a non-init failure, and a
        // captured default handler; otherwise the local path runs.
        if (context.getResources().getBoolean(R.bool.CrashReporting)
                && !isAppInitException
                && defaultHandler != null) {
            // The default handler decides what happens next; this class does not kill the process
            // on this path.
            defaultHandler.uncaughtException(thread, e);
        } else {
            // Init failures restart silently, while other crashes show a toast and wait 4000 ms
            // first.
            if (!isAppInitException) {
                informUser(context, R.string.unhandled_runtime_app_exception);
            }
            // if we are not in an activity, we close the app
            if (!(context instanceof Activity)) {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
    }

    private void informUser(final Context context, final int textResID) {
        // The toast needs a looper the crashing thread may lack, so a fresh thread prepares one
        // and loops forever.
        new Thread() {
            public void run() {
                Looper.prepare();
                Toast.makeText(context, context.getResources().getString(textResID), Toast.LENGTH_LONG)
                    .show();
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
