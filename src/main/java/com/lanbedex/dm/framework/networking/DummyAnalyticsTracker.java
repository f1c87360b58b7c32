/*
 * Implements every AnalyticsTracker method with an empty body, so it can be bound wherever a
 * tracker is required but no events, durations, screens or properties should be recorded. Each
 * call returns immediately and ignores its arguments, including nulls.
 */
package com.lanbedex.dm.framework.networking;

import android.os.Bundle;

/**
 * Analytics tracker that does nothing.
 */
public class DummyAnalyticsTracker implements AnalyticsTracker {
    @Override
    public void trackEvent(String eventName, Bundle parameters) {
        // dummy
    }

    @Override
    public void setUserProperty(String name, String value) {
        // dummy
    }

    @Override
    public void trackDuration(String screenTag, String screenName, long duration) {
        // dummy
    }

    @Override
    public void trackScreen(String eventTag, String screenName) {
        // dummy
    }

    @Override
    public void trackItemViewed(String feedListType, String feedId, String feedName) {
        // dummy
    }

    @Override
    public void trackContentSelected(String feedtype, String feedId) {
        // dummy
    }
}
