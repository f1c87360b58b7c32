/*
 * Sends app analytics to Firebase by building a parameter Bundle for each kind of interaction and
 * routing every event through trackEvent. trackEvent cleans up the event name and cuts it to
 * length before logging it. A shared-preferences flag, read on every screen call, chooses the
 * screen-view format. When the flag is on, the standard screen_view event is sent with class and
 * name parameters. When it is off, a custom "scr_" event is sent with an empty bundle. User
 * property values are cut to 36 characters before they are set.
 */
package com.lanbedex.dm.framework.networking;

import android.os.Bundle;

import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.LogUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseAnalyticsTracker implements AnalyticsTracker {

    private static final int MAX_USER_PROPERTY_VALUE = 36;
    /**
     * Event names are cut to this many characters after trackEvent has cleaned them up.
     */
    private static final int MAX_EVENT_NAME_CHAR = 40;

    private FirebaseAnalytics analyticsTracker;
    private LanbedexSharedPreferences sharedPreferences;

    public FirebaseAnalyticsTracker(FirebaseAnalytics analyticsTracker, LanbedexSharedPreferences sharedPreferences) {
            this.analyticsTracker = analyticsTracker;
            this.sharedPreferences = sharedPreferences;
    }

    public void trackScreen(String screenName, String screenClass) {
        // The flag is read on each call, so changing the preference affects the next screen
        // without rebuilding the tracker.
        boolean trackScreenViewInFirebaseAsEvents = sharedPreferences.useFirebaseScreenTracking();
        Bundle params = new Bundle();
        if (trackScreenViewInFirebaseAsEvents) {
            // The screen class falls back first to LogUtil.getTagOrDefault(null) and then to the
            // screen name, so the parameter is only empty when both are empty.
            if (StringUtil.isNullOrEmpty(screenClass)) {
                screenClass = LogUtil.getTagOrDefault(null);
                if (StringUtil.isNullOrEmpty(screenClass)) {
                    screenClass = screenName;
                }
            }
            params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenClass);
            params.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
        }
        // For example, with the flag off, the screen "Home Page" becomes "scr_Home Page", which
        // trackEvent logs as "scr_Home_Page" with an empty bundle.
        trackEvent(trackScreenViewInFirebaseAsEvents ? FirebaseAnalytics.Event.SCREEN_VIEW : "scr_" + screenName, params);
    }

    public void trackDuration(String category, String samplename, long value) {
        Bundle b = new Bundle();
        b.putLong(FirebaseAnalytics.Param.VALUE, value);
        if (!StringUtil.isNullOrEmpty(samplename)) {
            b.putString(FirebaseAnalytics.Param.ITEM_NAME, samplename);
        }
        // For example, category "load", samplename "docs" and value 1200 give the event
        // "load_docs" with VALUE 1200 and ITEM_NAME "docs". A null samplename is concatenated as
        // "null" and adds no ITEM_NAME.
        trackEvent(category + "_" + samplename, b);
    }

    public void trackItemViewed(String item, String itemId, String itemName) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, itemId);
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);
        params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, item);

        trackEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);
    }

    public void trackContentSelected(String contentType, String contentId) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
        params.putString(FirebaseAnalytics.Param.ITEM_ID, contentId);

        trackEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
    }

    /**
     * Steps run in order: spaces become underscores, colons are removed, edge whitespace is
     * trimmed, then the name is cut to 40 characters. For example, "Doc: Opened" becomes
     * "Doc:_Opened" and then "Doc_Opened". A null name throws at replaceAll.
     */
    public void trackEvent(String name, Bundle params) {
        String trimmedName = name.replaceAll(" ", "_");
        trimmedName = trimmedName.replaceAll(":", "");
        trimmedName = trimmedName.trim();
        analyticsTracker.logEvent(StringUtil.truncateString(trimmedName, MAX_EVENT_NAME_CHAR), params);
    }

    public void setUserProperty(String name, String value) {
        // Values longer than 36 characters are cut before they are passed to Firebase. The name is
        // passed unchanged.
        String valueTrimmed = StringUtil.truncateString(value, 36);
        analyticsTracker.setUserProperty(name, valueTrimmed);
    }
}
