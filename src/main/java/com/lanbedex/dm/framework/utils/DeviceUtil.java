/*
 * Device and platform helpers for Android. The static methods act on a Context, Activity or View
 * that the caller passes in: soft keyboard, fingerprint hardware, Custom Tabs, browser launches,
 * the screen reader and window flags. The instance methods read device and package facts through
 * one stored application Context. The instance methods and isRTL need init to have run first,
 * because getInstance throws until then. launchURLInBrowser records an analytics event before it
 * hands the view intent to openURL, and openURL turns a failed launch into a toast and a log entry
 * instead of an exception.
 */
package com.lanbedex.dm.framework.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.networking.DummyAnalyticsTracker;

import java.util.Locale;

/**
 * Singleton holder. The constructor is protected, so a subclass can be built, but init itself only
 * creates a plain DeviceUtil.
 */
public class DeviceUtil {

    private static final String TAG = "DeviceUtil";
    /**
     * Delay in milliseconds between tracking an External_Link event and starting the browser
     * intent, used only when the tracker is not a DummyAnalyticsTracker.
     */
    private static final int LAUNCH_DELAY_MILLIS = 200;
    /**
     * Set by the first init call and never cleared; getInstance throws while it is still null.
     */
    private static DeviceUtil instance;
    /**
     * Holds the application context that init passes in, so the singleton does not keep a
     * reference to the Activity or Service that called init.
     */
    private final Context applicationContext;

    protected DeviceUtil(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /**
     * Only the first call has an effect; later calls with another context are ignored.
     */
    public static void init(Context applicationContext) {
        if (instance == null) {
            instance = new DeviceUtil(applicationContext.getApplicationContext());
        }
    }

    public static DeviceUtil getInstance() {
        if (instance != null) {
            return instance;
        } else {
            // An unchecked exception, so callers need no try block; it signals that init has not
            // yet run.
            throw new RuntimeException("Device util accessed before initialization.");
        }
    }

    public static boolean isRTL() {
        // True only on API 17 (JELLY_BEAN_MR1) or later when the default locale lays text out
        // right to left, for example an Arabic locale. On older releases it returns false without
        // looking at the locale. It needs init, because it goes through getInstance.
        return DeviceUtil.getInstance().getAPIVersion() >=
                Build.VERSION_CODES.JELLY_BEAN_MR1 &&
                TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) ==
                        View.LAYOUT_DIRECTION_RTL;
    }

    public static void toggleKeyboard(boolean isShowing, Activity currentActivity) {
        // An Activity that ViewUtil.isValidActivity rejects is skipped, with only a debug log.
        if (!ViewUtil.isValidActivity(currentActivity)) {
            LogUtil.debug(TAG, "Invalid Activity.");
            return;
        }
        View view = currentActivity.getCurrentFocus(); // get the current focus
        if (view == null) {
            view = new View(currentActivity); // init a new view to get the window token
        }
        toggleKeyboard(isShowing, view);
    }

    public static void toggleKeyboard(boolean isShowing, View view) {
        // A null view is ignored instead of throwing.
        if (view == null) return;

        //show or hide the keyboard if it's showing or not, respectively
        InputMethodManager inputMethodManager = (InputMethodManager)
                view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The flag 0 asks for no extra show or hide options.
        if (isShowing) {
            //show the keyboard
            inputMethodManager.showSoftInput(view, 0);
        } else {
            //hide the keyboard
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean hasFingerPrintSensor(Context context) {

        // Without the USE_FINGERPRINT permission, the hardware is never queried and the answer is
        // false.
        if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT)) {
            FingerprintManager fingerprintManager =
                    (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
            // On a device with no fingerprint service, getSystemService returns null, which also
            // yields false.
            return fingerprintManager != null && fingerprintManager.isHardwareDetected();
        }
        return false;
    }

    public static void launchCustomTab(Context context, String url) {

        // The toolbar takes the app's primary color, sharing is turned off, and the start and exit
        // animations come from the slide animation resources.
        int color = ContextCompat.getColor(context, R.color.primary);
        CustomTabColorSchemeParams defaultColors = new CustomTabColorSchemeParams.Builder()
                .setToolbarColor(color)
                .build();

        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                .setDefaultColorSchemeParams(defaultColors)
                .setShareState(CustomTabsIntent.SHARE_STATE_OFF)
                .setStartAnimations(context, R.anim.slide_in_right, R.anim.slide_out_left)
                .setExitAnimations(context, R.anim.slide_in_left, R.anim.slide_out_right)
                .build();

        try {
            // Any exception from parsing or launching is shown to the user instead of reaching the
            // caller, for instance when no app can open the link. It becomes a long toast that
            // shows the url through the invalid_url string.
            customTabsIntent.launchUrl(context, Uri.parse(url));
        } catch (Exception e) {
            Toast.makeText(context, context.getString(R.string.invalid_url, url), Toast.LENGTH_LONG).show();
        }
    }

    public static void haltScreenReader(Context context) {

        final AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);

        // interrupt is attempted only while accessibility is enabled, and any exception it throws
        // is dropped.
        if (accessibilityManager.isEnabled()) {
            try {
                accessibilityManager.interrupt();
            } catch (Exception ignored) {
            }
        }
    }

    public static void launchURLInBrowser(final Context context, final Uri url, final AnalyticsTracker analyticsTracker, final String GUID) {

        final Intent intent = new Intent(Intent.ACTION_VIEW, url);
        // Event parameters: lanbedex_url is always sent, and lanbedex_guid only when GUID is
        // non-null and non-empty. For example, a null GUID sends a bundle with just the url.
        Bundle eventValues = new Bundle();
        eventValues.putString("lanbedex_url", url.toString());
        if (StringUtil.isNotNullOrEmpty(GUID)) {
            eventValues.putString("lanbedex_guid", GUID);
        }
        // Tracking happens before the launch is scheduled, so the event is sent even if the
        // browser later fails to open.
        analyticsTracker.trackEvent("External_Link", eventValues);

        // The intent is started once, through openURL: immediately for a DummyAnalyticsTracker
        // and otherwise after LAUNCH_DELAY_MILLIS (200 ms) on the main looper. openURL catches a
        // failure itself, as the delayed launch runs after this method has returned.
        if (analyticsTracker instanceof DummyAnalyticsTracker) {
            openURL(context, intent);
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(() -> openURL(context, intent), LAUNCH_DELAY_MILLIS);
        }
    }

    private static void openURL(final Context context, final Intent intent) {
        try {
            context.startActivity(intent);
        } catch (Exception ex) {
            // A failed startActivity is reported with a long toast and an error log that has a
            // null tag; the caller gets no signal.
            Toast.makeText(context, R.string.url_launch_failure, Toast.LENGTH_LONG).show();
            LogUtil.error(null, "Failed to launch URL", ex);
        }
    }

    public static void hideOverlayWindows(Activity activity) {
        // setHideOverlayWindows exists only from API 31 (S), so on older releases the method does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            activity.getWindow().setHideOverlayWindows(true);
        }
    }

    public static void setSecureScreenFlag(Activity activity) {
        // FLAG_SECURE is passed as both value and mask, so only that bit of the window flags
        // changes. The window's content is then kept out of screenshots and out of non-secure
        // displays.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * Returns the size of the default display in pixels, read through the application context;
     * each call returns a new Point.
     */
    public Point getScreenDimensions() {
        WindowManager wm = (WindowManager) applicationContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    /**
     * Instance wrapper around Build.VERSION.SDK_INT; isRTL calls it through getInstance.
     */
    public int getAPIVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * PowerManager.isInteractive returns true while the device is ready to interact with the user.
     */
    public boolean isScreenOn() {
        PowerManager pm = (PowerManager) applicationContext.getSystemService(Context.POWER_SERVICE);
        return pm.isInteractive();
    }

    /**
     * Reads the version name from this app's own PackageInfo. If the package lookup throws
     * NameNotFoundException, an empty string is returned instead.
     */
    public String getAppVersionName() {
        try {
            PackageInfo pInfo = applicationContext.getPackageManager().getPackageInfo(applicationContext.getPackageName(), 0);
            return pInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
        }
        return "";
    }

    /**
     * Does the same lookup as getAppVersionName, but for the integer version code, with 0 as the
     * fallback.
     */
    public int getAppVersionCode() {
        try {
            PackageInfo pInfo = applicationContext.getPackageManager().getPackageInfo(applicationContext.getPackageName(), 0);
            return pInfo.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
        }
        return 0;
    }

    /**
     * Returns the Settings.Secure.ANDROID_ID value from the system settings, not a java.util.UUID.
     */
    public String getUUID() {
        return Settings.Secure.getString(applicationContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Returns null when the device reports none of the three telephony features or no
     * TelephonyManager. Otherwise it returns whatever getLine1Number yields, which can itself be
     * null or empty.
     */
    @Nullable
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getDevicePhoneNumber() {
        String phoneNumberIfPresent = null;

        PackageManager packageManager = applicationContext.getPackageManager();
        //only check if the packageManager is able to find device features that relate to SIM functionality.
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
                || packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY_CDMA)
                || packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY_GSM)) {

            TelephonyManager telephonyManager = (TelephonyManager) applicationContext.getSystemService(Context.TELEPHONY_SERVICE);
            //ensure that the telephony manager instance isn't null before attempting to retrieve information from it.
            if (telephonyManager != null) {
                phoneNumberIfPresent = telephonyManager.getLine1Number();
            }
        }

        //return the number if available. Otherwise null
        return phoneNumberIfPresent;
    }

    /**
     * Both flags are boolean resources, so their values follow whichever resource set the system
     * selects for the current configuration.
     */
    public boolean isSmallScreen() {
        return applicationContext.getResources().getBoolean(R.bool.smallScreen);
    }

    public boolean isMultiPane() {
        return applicationContext.getResources().getBoolean(R.bool.isMultiPane);
    }
}
