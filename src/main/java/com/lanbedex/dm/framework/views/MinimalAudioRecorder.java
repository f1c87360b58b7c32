/*
 * Provides a recording panel that stays expanded: setViews styles the blinking indicator and
 * label, wires the flag and finish buttons to one AudioRecordListener, and at once asks the event
 * listener to start recording. The Chronometer, looked up by id from the root view in startTimer,
 * stopTimer and getElapsedTime, holds the recording start in its base. Stopping the timer also
 * collapses the panel.
 */
package com.lanbedex.dm.framework.views;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.interfaces.AudioRecordEvent;
import com.lanbedex.dm.framework.listeners.AudioRecordListener;
import com.lanbedex.dm.framework.listeners.TimerListener;
import com.lanbedex.dm.framework.utils.DeviceUtil;
import com.lanbedex.dm.core.resources.DrawableUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;

/**
 * A class that provides an {@link AudioRecorder} implementation for minimal structure forms.
 */
public class MinimalAudioRecorder   extends     RelativeLayout
                                    implements  AudioRecorder
{
    private String caseName;

    public MinimalAudioRecorder(Context context)
    {
        this(context, null);
    }

    public MinimalAudioRecorder(Context context, AttributeSet attributeSet)
    {
        this(context, attributeSet, 0);
    }

    public MinimalAudioRecorder(Context context, AttributeSet attributeSet, int defStyle)
    {
        super(context, attributeSet, defStyle);

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Attached to this layout, so the ids looked up in setViews resolve to children of this
        // view.
        layoutInflater.inflate(R.layout.minimal_audio_recorder, this, true);
    }

    @Override
    public void setViews(Activity activity, AudioRecordEvent recordEventListener, String caseName)
    {
        this.caseName = caseName;

        Chronometer timer = findViewById(R.id.recording_time_expanded_text);
        TextView recordingExpandedText = findViewById(R.id.recording_expanded_text);
        ImageView blinkImgExpanded = findViewById(R.id.expand_record_blink_img);
        Button flagged = findViewById(R.id.record_flag);
        Button finish = findViewById(R.id.record_finish_button);

        // One listener object handles clicks for both the flag and the finish buttons.
        AudioRecordListener recordListener = new AudioRecordListener(this, recordEventListener, this);

        Context context = getContext();
        flagged.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableUtil.getColouredDrawable(context, R.drawable.ic_flag, R.color.accent), null, null, null);

        blinkImgExpanded.setImageResource(R.drawable.recording_flashing_sign);
        blinkImgExpanded.setAnimation(AnimationUtils.loadAnimation(context, R.anim.blink));

        recordingExpandedText.setText(R.string.dialog_note_recording_label);
        recordingExpandedText.setTextColor(ContextCompat.getColor(context, R.color.record_audio_blue));

        // The base is reset here so the Chronometer shows zero before startTimer runs.
        timer.setBase(SystemClock.elapsedRealtime());

        if(DeviceUtil.isRTL())
        {
            ViewUtil.flipViewHorizontal(flagged);
        }

        flagged.setOnClickListener(recordListener);
        finish.setOnClickListener(recordListener);
        // Recording starts as soon as the views are wired, so setViews must be called only when
        // recording should begin.
        recordEventListener.startAudioRecord(true);
    }

    @Override
    public boolean isExpanded()
    {
        // With the minimal implementation never actually "collapse" the audio recorded UI elements
        return true;
    }

    @Override
    public void startTimer()
    {
        // Lookup starts at the root view, so it returns the first view with this id in the whole
        // window hierarchy.
        Chronometer timer = getRootView().findViewById(R.id.recording_time_expanded_text);
        TimerListener timerListener = new TimerListener();
        // The base is reset again so elapsed time counts from the moment the timer starts, not
        // from setViews.
        timer.setBase(SystemClock.elapsedRealtime());
        timer.setOnChronometerTickListener(timerListener);

        timer.start();
    }

    @Override
    public void stopTimer()
    {
        Chronometer timer = getRootView().findViewById(R.id.recording_time_expanded_text);
        timer.stop();

        // Stopping the timer also collapses the panel over 500 ms.
        hide();
    }

    @Override
    public boolean isVisible()
    {
        return getVisibility() == VISIBLE;
    }

    @Override
    public void show()
    {
        ViewUtil.expandView(this, 500);
    }

    @Override
    public void hide()
    {
        ViewUtil.collapseView(this, 500, null);
    }

    @Override
    public int getElapsedTime()
    {
        Chronometer timer = getRootView().findViewById(R.id.recording_time_expanded_text);
        // Milliseconds since the base, e.g. base 10000 and now 13500 give 3500; the int cast holds
        // up to about 24 days.
        return (int) (SystemClock.elapsedRealtime() - timer.getBase());
    }
}
