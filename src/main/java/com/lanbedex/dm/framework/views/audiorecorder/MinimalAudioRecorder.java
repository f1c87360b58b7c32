package com.lanbedex.dm.framework.views.audiorecorder;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Chronometer;
import android.widget.RelativeLayout;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.utils.ViewUtil;

/**
 * Lighter recorder with only one chronometer and animated show and hide; it has no flag or note
 * controls.
 */
public class MinimalAudioRecorder extends RelativeLayout implements AudioRecorder {
    /**
     * Required constructor for viewing the widget in IDE
     *
     * @param context {@link Context} object
     */
    public MinimalAudioRecorder(Context context) {
        this(context, null);
    }

    /**
     * @param context {@link Context} object
     * @param attrs   {@link AttributeSet} object
     */
    public MinimalAudioRecorder(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * @param context      {@link Context} object
     * @param attrs        {@link AttributeSet} object
     * @param defStyleAttr {@link AttributeSet} defaultstyle
     */
    public MinimalAudioRecorder(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.minimal_audio_recorder, this, true);
    }

    /**
     * Stops the elapsed time timer and hides the recorder
     */
    @Override
    public void stopTimer() {
        // The chronometer is found from getRootView, the window's top view, so the lookup can
        // match a view with the same id outside this recorder.
        final View container = getRootView();
        final Chronometer expandedTimeText = container.findViewById(R.id.recording_time_expanded_text);

        expandedTimeText.stop();

        hide();
    }

    @Override
    public boolean isVisible() {
        // Reports true even while a collapse animation is still running, if visibility has not yet
        // changed.
        return getVisibility() == View.VISIBLE;
    }

    @Override
    public void show() {
        ViewUtil.expandView(this, ANIMATION_DURATION);
    }

    @Override
    public void hide() {
        // Animated collapse with no end callback; stopTimer depends on this for hiding.
        ViewUtil.collapseView(this, ANIMATION_DURATION, null);
    }

    /**
     * Returns the amount of time that has elapsed since the timer has started
     *
     * @return the number of milliseconds elapsed
     */
    @Override
    public int getElapsedTime() {
        final View container = getRootView();
        final Chronometer chronometer = container.findViewById(R.id.recording_time_expanded_text);
        return (int) (SystemClock.elapsedRealtime() - chronometer.getBase());
    }
}
