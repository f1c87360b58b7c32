/*
 * Routes an app launch to its first screen and then closes itself: onCreate injects the
 * preferences, createIntent picks a target activity, and the launcher starts it and finishes.
 * Subclasses supply three inputs through the abstract hooks: whether the device is online, the ID
 * of the last screen shown, and the login activity class. If the device is offline, no last screen
 * is stored, or the last screen was "login", the route is the app information notice (when
 * shouldShowAppNotice allows it) or else the login screen. Otherwise the stored screen ID is
 * mapped to an activity. The incoming intent's data is passed on to the chosen screen.
 */
package com.lanbedex.citizenframeworklib.navigation;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.appnotice.AppInformationActivity;
import com.lanbedex.citizenframeworklib.appnotice.AppInformationPreferences;
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper;
import com.lanbedex.citizenframeworklib.help.HelpActivity;
import com.lanbedex.citizenframeworklib.login.CitizenLoginActivity;
import com.lanbedex.citizenframeworklib.settings.PINActivity;
import com.lanbedex.citizenframeworklib.uploads.UploadsActivity;
import com.lanbedex.citizenframeworklib.walkthrough.WalkthroughActivity;
import com.lanbedex.dm.framework.utils.DeviceUtil;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.io.InputStream;

import javax.inject.Inject;

/**
 * Will decide if the user has to go to the login screen or not.
 * will take the previous screen information into account when decided to show
 * login screen or not.
 */
public abstract class CitizenLaunchActivity extends Activity {

    /**
     * Set by the injection call in onCreate. Only shouldShowAppNotice reads it, for the last
     * version code seen, the last notice text seen and the hide flag.
     */
    @Inject
    protected AppInformationPreferences appInformationPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        DeviceUtil.hideOverlayWindows(this);

        // must be injected after onCreate when injecting into an activity
        CitizenInjectionWrapper.getInstance().getCitizenComponent().inject(this);

        // Injection must come first, because createIntent can reach shouldShowAppNotice, and that
        // method reads appInformationPreferences.
        Intent intent = createIntent();
        startActivity(intent);
        // Finishing removes the launcher from the back stack, so pressing back on the target
        // screen does not return here.
        finish();
    }

    private Intent createIntent() {
        Intent intent;

        // Example: online with last screen "pin" gives PINActivity. Online with an unrecognised ID
        // such as "orders" gives the login class. Offline with "pin" still gives the notice or the
        // login screen.
        boolean online = isOnline();
        String lastScreenID = getLastScreen();

        Class<?> launchScreen;

        // Offline, no previous screen or previously on login: start at the notice or login screen
        if (!online || StringUtil.isNullOrEmpty(lastScreenID) || lastScreenID.equals("login")) {
            if (shouldShowAppNotice()) {
                launchScreen = AppInformationActivity.class;
            }
            else {
                launchScreen = getLoginScreenClass();
            }
        }
        else {
            // lastScreenID is known to be non-null here, because the null-or-empty test in the if
            // condition would otherwise have taken the first branch.
            switch (lastScreenID) {
                case "help":
                    launchScreen = HelpActivity.class;
                    break;
                case "pin":
                    launchScreen = PINActivity.class;
                    break;
                case "uploads":
                    launchScreen = UploadsActivity.class;
                    break;
                case "nav":
                    launchScreen = LandingActivity.class;
                    break;
                case "walkthrough":
                    launchScreen = WalkthroughActivity.class;
                    break;
                default:
                    launchScreen = getLoginScreenClass();
                    break;
            }
        }
        intent = new Intent(this, launchScreen);

        // The clear-top and single-top flags are added only for online launches; an offline launch
        // gets a plain intent.
        if (online) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }

        // Copies the launch intent's data URI, which may be null, so a link that opened the app
        // reaches the chosen screen.
        intent.setData(this.getIntent().getData());

        return intent;
    }

    /**
     * Subclass hook: the login activity used whenever no other screen is chosen.
     */
    protected abstract Class<? extends CitizenLoginActivity> getLoginScreenClass();

    /**
     * Subclass hook: a stored screen ID; null, empty and "login" all lead to the notice or login
     * path.
     */
    protected abstract String getLastScreen();

    protected abstract boolean isOnline();

    /**
     * Reads the raw notice resource into a String using the platform default charset. Any
     * exception returns null, which shouldShowAppNotice treats as "no notice".
     */
    private String getAppInformationText() {
        Resources resources = getResources();
        try (InputStream inputStream = resources.openRawResource(R.raw.app_information_text)) {
            byte[] b = new byte[inputStream.available()];
            inputStream.read(b);
            return new String(b);
        }
        catch (Exception e) {
            return null;
        }
    }

    /**
     * The notice shows when its text is non-empty and either the hide flag is false, or the app
     * version code is above the last one seen and the text differs from the last text seen.
     * Example: version 12, last seen 11, changed text gives true. Version 12, last seen 12, hide
     * flag true gives false.
     */
    private boolean shouldShowAppNotice() {
        String appInformationText = getAppInformationText();
        if (StringUtil.isNullOrEmpty(appInformationText)) {
            return false;
        }

        boolean isNewerVersion = DeviceUtil.getInstance().getAppVersionCode() > appInformationPreferences.getLastVersionSeen();
        String lastAppInformationTextSeen = appInformationPreferences.getLastTextSeen();

        return (isNewerVersion && !appInformationText.equals(lastAppInformationTextSeen)) || !appInformationPreferences.getHideAppNotice();
    }
}
