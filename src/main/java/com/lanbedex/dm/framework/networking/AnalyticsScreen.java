package com.lanbedex.dm.framework.networking;

/**
 * Name is mandatory. It is used to distinguish different screens in analytics.
 */
public interface AnalyticsScreen {
    /**
     * Must not be null, since analytics tell screens apart by this name.
     */
    String getName();
}
