/*
 * Lets the form screen hand a pending answer to a widget, cancel the wait, or ask whether one is
 * pending.
 */
package org.raltalor.collect.android.widgets;

/**
 * A widget whose answer comes back from another screen (a scan, a capture) through the form
 * screen's activity result.
 */
public interface IBinaryWidget {
    void setBinaryData(Object answer);

    void cancelWaitingForBinaryData();

    boolean isWaitingForBinaryData();
}
