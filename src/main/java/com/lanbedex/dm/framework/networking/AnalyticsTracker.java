package com.lanbedex.dm.framework.networking;

import android.os.Bundle;

/**
 * Analytics interface allows tracking events, durations & screens.
 * trackEvent        - tracks user events    - a unique values representing a user/device action.        E.g. document download, error occurrences, etc...
 * trackDuration     - tracks active screen duration.
 * trackScreen       - tracks screen viewing.
 * trackItemViewed   - tracks viewing item, such as event, notice, news-item, etc..
 * trackContentSelect - tracks selection content such as video, pdf, etc..
 */
public interface AnalyticsTracker {

    /**
     * Tracks the specified app-event.
     *
     * @param eventName  identifies the event.
     * @param parameters holds an optional parameters/values to be logged.
     */
    void trackEvent(String eventName, Bundle parameters);

    /**
     * Attaches a named property to the user instead of recording a one-off event.
     */
    void setUserProperty(String name, String value);

    /**
     * Track active duration of the specified screen.
     *
     * @param screenTag    identifies the screen.
     * @param screenName   identifies the screen.
     * @param duration     defines the active duration.
     */
    void trackDuration(String screenTag, String screenName, long duration);

    /**
     * Tracks the specified screen.
     *
     * @param screenName identifies the screen.
     * @param eventTag   is the event tag.
     */
    void trackScreen(String eventTag, String screenName);

    /**
     * Tracks item-view.
     *
     * @param feedListType defines item type
     * @param feedId       defines Item id.
     * @param feedName     is item name
     */
    void trackItemViewed(String feedListType, String feedId, String feedName);

    /**
     * Tracks selected item: video, transcript, pdf, etc...
     *
     * @param feedtype identifies item type.
     * @param feedId   identifies item id.
     */
    void trackContentSelected(String feedtype, String feedId);
}
