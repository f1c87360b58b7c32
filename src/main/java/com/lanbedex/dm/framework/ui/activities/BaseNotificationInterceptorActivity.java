/*
 * Routes a notification tap to the right screen, then closes itself without showing anything.
 * Subclasses supply the login state, the main and login activity classes, and the preferences that
 * hold the last screen. A logged-out user always goes to the login activity. A logged-in user goes
 * to the activity matching the last screen, or nowhere with a toast when that screen must not be
 * left.
 */
package com.lanbedex.dm.framework.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

public abstract class BaseNotificationInterceptorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intentToStart = createIntent();
        if (intentToStart != null) {
            startActivity(intentToStart);
        }
        // Runs on every path, including when nothing was started, so this activity never remains
        // in the back stack.
        finish();
    }

    private Intent createIntent() {
        boolean isUserLoggedIn = isUserLoggedIn();
        // Chooses the target activity: for example, logged out gives the login class, while logged
        // in with last screen "MainActivity" gives the main class.
        Class<? extends Activity> activityClass = (isUserLoggedIn) ? getCurrentActivity() : getLoginActivityClass();
        if (null == activityClass) {
            return null;
        }

        Intent notificationIntent = new Intent(this, activityClass);
        // Forwards the incoming "navigateToScreen" extra unchanged; getStringExtra yields null
        // when it is absent, and that null is passed on.
        notificationIntent.putExtra("navigateToScreen", getIntent().getStringExtra("navigateToScreen"));
        if (isUserLoggedIn) {
            // If the target already exists in the task, this clears the activities above it and
            // hands the intent to that same instance rather than creating a new one.
            notificationIntent.addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        return notificationIntent;
    }

    /**
     * Maps the stored last screen to a target: "CameraActivity" and "RefreshDataActivity" show a
     * toast and return null, and any unmatched name falls back to the main activity. The login
     * match uses the subclass's login class's simple name, not a fixed string.
     */
    private Class<? extends Activity> getCurrentActivity() {
        String lastScreen = getSharedPreferences().getLastScreen();
        Class<? extends Activity> mainActivityClass = getMainActivityClass();
        Class<? extends Activity> loginActivityClass = getLoginActivityClass();
        if (lastScreen.equals("MainActivity")) {
            return mainActivityClass;
        } else if (lastScreen.equals("CameraActivity")) {
            Toast.makeText(this, R.string.notification_note_fail_leave, Toast.LENGTH_LONG).show();
            return null;
        } else if (lastScreen.equals(loginActivityClass.getSimpleName())) {
            return loginActivityClass;
        } else if (lastScreen.equals("RefreshDataActivity")) {
            Toast.makeText(this, R.string.notification_data_refresh_in_progress, Toast.LENGTH_LONG).show();
            return null;
        } else {
            return mainActivityClass;
        }
    }

    protected abstract boolean isUserLoggedIn();

    protected abstract Class<? extends Activity> getMainActivityClass();

    protected abstract Class<? extends Activity> getLoginActivityClass();

    protected abstract LanbedexSharedPreferences getSharedPreferences();

}
