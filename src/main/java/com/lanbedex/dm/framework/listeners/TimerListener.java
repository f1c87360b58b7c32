/*
 * Formats a Chronometer's elapsed time as zero-padded hours, minutes and seconds on each tick.
 */
package com.lanbedex.dm.framework.listeners;

import android.os.SystemClock;
import android.widget.Chronometer;

import java.util.Locale;

public class TimerListener implements Chronometer.OnChronometerTickListener {

    private static final int MILLISECONDS_IN_SEC = 1000;
    private static final int MILLISECONDS_IN_MIN = MILLISECONDS_IN_SEC * 60;
    private static final int MILLISECONDS_IN_HOUR = MILLISECONDS_IN_MIN * 60;

    @Override
    public void onChronometerTick(Chronometer chronometer) {
        long elapsedMillis = (SystemClock.elapsedRealtime() - chronometer.getBase());

        // Splits the elapsed milliseconds by taking off whole units: 3,725,000 ms gives 1 hour
        // with 125,000 ms left, then 2 minutes with 5,000 ms left, then 5 seconds, shown as
        // 01:02:05.
        int hours = (int) (elapsedMillis / (MILLISECONDS_IN_HOUR));
        elapsedMillis = elapsedMillis - hours * (MILLISECONDS_IN_HOUR);
        int minutes = (int) elapsedMillis / MILLISECONDS_IN_MIN;
        elapsedMillis = elapsedMillis - minutes * MILLISECONDS_IN_MIN;
        int seconds = (int) elapsedMillis / MILLISECONDS_IN_SEC;

        chronometer.setText(String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds));
    }
}
