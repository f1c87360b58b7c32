/*
 * Throttles clicks per instance with SystemClock.elapsedRealtime, which counts since boot and is
 * not changed by wall-clock adjustments.
 */
package com.lanbedex.dm.framework.ui;

import android.os.SystemClock;

/**
 * Drops rapid repeated taps: a click passes only when the previous passing click was at least
 * MIN_CLICK_INTERVAL ago.
 */
public class ClickChecker {

    private static final long MIN_CLICK_INTERVAL = 1000L;

    /**
     * Starting at minus the interval lets the first click pass even soon after boot: at now = 500,
     * 500 - (-1000) = 1500, which is not below 1000.
     */
    private long lastClickTime = -MIN_CLICK_INTERVAL;

    public boolean canClickCheck() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
