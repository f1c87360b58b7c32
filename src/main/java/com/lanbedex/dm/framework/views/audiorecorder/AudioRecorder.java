package com.lanbedex.dm.framework.views.audiorecorder;

/**
 * Provides interface for audio recording views
 */
public interface AudioRecorder {
    /**
     * Duration in milliseconds for the expand and collapse animations shared by the recorder
     * views.
     */
    int ANIMATION_DURATION = 500;

    /**
     * Stops the elapsed time timer
     */
    void stopTimer();

    /**
     * Returns the elapsed time of the recorder
     *
     * @return the elapsed time
     */
    int getElapsedTime();

    /**
     * Returns whether the recorder is visible
     *
     * @return true if the recorder is visible, false otherwise
     */
    boolean isVisible();

    /**
     * Shows the recorder
     */
    void show();

    /**
     * Hides the recorder
     */
    void hide();
}
