/*
 * A collapsible recording panel that keeps its whole state in its child views and looks each one
 * up by id from the root view on every call. setViews puts the panel in an idle state (record
 * enabled; flag, finish and note disabled), hands five buttons to one AudioRecordListener, then
 * clicks record itself after 200 ms. startTimer restarts both chronometers and calls
 * showCollapseButton to switch into the recording state. stopTimer disables record, freezes the
 * chronometers, collapses and hides the panel. getElapsedTime works out milliseconds from the
 * expanded chronometer's base.
 */
package com.lanbedex.dm.framework.views.audiorecorder;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.interfaces.AudioRecordEvent;
import com.lanbedex.dm.framework.listeners.AudioRecordListener;
import com.lanbedex.dm.framework.listeners.TimerListener;
import com.lanbedex.dm.framework.utils.DeviceUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;
import com.lanbedex.dm.framework.views.ExpandableContainer;

/**
 * Defines the look and feel of the recorder
 */
public class ExpandableAudioRecorder extends ExpandableContainer implements AudioRecorder {
    /**
     * Required constructor for viewing the widget in IDE
     *
     * @param context context
     */
    public ExpandableAudioRecorder(final Context context) {
        this(context, null);
    }

    /**
     * @param context {@link Context} object
     * @param attrs   {@link AttributeSet} object
     */
    public ExpandableAudioRecorder(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * @param context      {@link Context} object
     * @param attrs        {@link AttributeSet} object
     * @param defStyleAttr {@link AttributeSet} defaultstyle
     */
    public ExpandableAudioRecorder(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Sets the layout for the recorder
     *
     * @param context context
     */
    @Override
    protected void setLayout(final Context context) {
        final LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflating with this view as the parent attaches the layout to it and returns this view,
        // so the root view stored here is the recorder itself.
        setRootView(layoutInflater.inflate(R.layout.audio_recording_container, this));
    }

    public void setViews(final Activity activity, final AudioRecordEvent audioRecordEvent, final String note) {
        final View container = getRootView();
        final ImageView collapseButton = container.findViewById(R.id.collapse_button);
        final ImageView closeButton = container.findViewById(R.id.close_button);
        final Chronometer collapsedTimeText = container.findViewById(R.id.recording_time_collapsed_text);
        final Chronometer expandedTimeText = container.findViewById(R.id.recording_time_expanded_text);
        final TextView expandedRecordingText = container.findViewById(R.id.recording_expanded_text);
        final ImageView blinkImage = container.findViewById(R.id.expand_record_blink_img);
        final EditText audioNoteInterviewText = container.findViewById(R.id.note_audio_interview_editbox);
        final Button recordButton = container.findViewById(R.id.record_button);
        final Button recordFlagButton = container.findViewById(R.id.record_flag);
        final View collapseFlagButton = container.findViewById(R.id.collapse_flag_button);
        final Button recordFinishButton = container.findViewById(R.id.record_finish_button);
        if (DeviceUtil.isRTL()) {
            ViewUtil.flipViewHorizontal(collapseFlagButton);
        }

        // One listener instance serves the collapse-flag, record, flag, finish and close buttons
        // registered below, and it is given this recorder as well as the container.
        final AudioRecordListener audioRecordListener = new AudioRecordListener(container, audioRecordEvent, this);

        // Idle state: collapse hidden, close shown, a still inactive blink image with no
        // animation, and the blue "record audio" label.
        collapseButton.setVisibility(View.INVISIBLE);
        closeButton.setVisibility(View.VISIBLE);
        blinkImage.setImageResource(R.drawable.recording_flashing_sign_inactive);
        blinkImage.setAnimation(null);
        expandedRecordingText.setText(getResources().getString(R.string.dialog_note_record_audio_label));
        expandedRecordingText.setTextColor(ContextCompat.getColor(getContext(), R.color.record_audio_blue));
        audioNoteInterviewText.setText(note);
        audioNoteInterviewText.clearFocus();
        // Setting both bases to now makes both chronometers read zero until startTimer sets the
        // bases again.
        collapsedTimeText.setBase(SystemClock.elapsedRealtime());
        expandedTimeText.setBase(SystemClock.elapsedRealtime());
        recordFinishButton.setEnabled(false);
        recordButton.setEnabled(true);
        recordFlagButton.setEnabled(false);
        audioNoteInterviewText.setEnabled(false);
        if (DeviceUtil.isRTL()) {
            ViewUtil.flipViewHorizontal(collapseFlagButton);
            ViewUtil.flipViewHorizontal(recordFlagButton);
        }
        collapseFlagButton.setOnClickListener(audioRecordListener);
        recordButton.setOnClickListener(audioRecordListener);
        recordFlagButton.setOnClickListener(audioRecordListener);
        recordFinishButton.setOnClickListener(audioRecordListener);
        closeButton.setOnClickListener(audioRecordListener);
        container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {
                // eat the touch events to prevent clicks on the background
            }
        });

        // After 200 ms the record button is clicked on the main thread, so the listener set above
        // starts recording without the user tapping it.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(recordButton::performClick, 200);
    }

    /**
     * Shows the collapse button and switches to the recording state: the record button is disabled,
     * while the flag and finish buttons are enabled
     */
    public void showCollapseButton() {
        final View container = getRootView();
        final ImageView collapseButton = container.findViewById(R.id.collapse_button);
        final ImageView closeButton = container.findViewById(R.id.close_button);
        final TextView expandedRecordingText = container.findViewById(R.id.recording_expanded_text);
        final ImageView expandBlinkImage = container.findViewById(R.id.expand_record_blink_img);
        final ImageView collapseBlinkImage = container.findViewById(R.id.collapse_record_blink_img);
        final Button recordButton = container.findViewById(R.id.record_button);
        final Button recordFlagButton = container.findViewById(R.id.record_flag);
        final Button recordFinishButton = container.findViewById(R.id.record_finish_button);
        final EditText audioNoteInterviewText = container.findViewById(R.id.note_audio_interview_editbox);

        final Context context = getContext();
        // A single Animation object is set on both blink images, so the expanded and collapsed
        // indicators blink in step when it starts.
        final Animation animation = AnimationUtils.loadAnimation(context, R.anim.blink);

        expandBlinkImage.setImageResource(R.drawable.recording_flashing_sign);
        collapseBlinkImage.setImageResource(R.drawable.recording_flashing_sign);
        expandBlinkImage.setAnimation(animation);
        collapseBlinkImage.setAnimation(animation);
        animation.start();
        expandedRecordingText.setTextColor(ContextCompat.getColor(context, R.color.record_audio_red));
        expandedRecordingText.setText(context.getString(R.string.dialog_note_recording_label));
        // Recording state: record is disabled while flag and finish become usable; the note box
        // stays disabled as in the idle state.
        recordButton.setEnabled(false);
        recordFinishButton.setEnabled(true);
        recordFlagButton.setEnabled(true);
        audioNoteInterviewText.setEnabled(false);

        // Collapse and close swap visibility from the idle state set in setViews.
        collapseButton.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Starts the expanded and collapsed elapsed time timers
     * <p>
     * In addition to enabling the collapse button
     */
    public void startTimer() {
        final View container = getRootView();
        final Chronometer expandedTimeText = container.findViewById(R.id.recording_time_expanded_text);
        final Chronometer collapsedTimeText = container.findViewById(R.id.recording_time_collapsed_text);
        // One TimerListener receives the tick events of both chronometers.
        final TimerListener listener = new TimerListener();

        // Each chronometer takes its own base from the clock, so the two can differ by a few
        // milliseconds; getElapsedTime reads only the expanded one.
        expandedTimeText.setBase(SystemClock.elapsedRealtime());
        expandedTimeText.setOnChronometerTickListener(listener);
        expandedTimeText.start();

        collapsedTimeText.setBase(SystemClock.elapsedRealtime());
        collapsedTimeText.setOnChronometerTickListener(listener);
        collapsedTimeText.start();
        // Switching to the recording look comes after both timers start, so the blinking and
        // enabled buttons appear with a running clock.
        showCollapseButton();
    }

    /**
     * Stops the elapsed time timers and hides the recorder
     */
    @Override
    public void stopTimer() {
        // Record is disabled first so the button cannot start another recording while the panel is
        // being hidden.
        enableRecord(false);
        final View container = getRootView();
        final Chronometer expandedTimeText = container.findViewById(R.id.recording_time_expanded_text);
        final Chronometer collapsedTimeText = container.findViewById(R.id.recording_time_collapsed_text);

        // stop() freezes the display but leaves each base unchanged.
        expandedTimeText.stop();
        collapsedTimeText.stop();
        // The panel is collapsed before being made invisible, so it is not expanded when shown
        // again.
        setExpanded(false);
        container.setVisibility(View.INVISIBLE);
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
        // Elapsed time is now minus base: a base of 10,000 ms and a clock of 73,500 ms give
        // 63,500. Because the base is untouched by stopTimer, this value keeps rising after the
        // timers stop, and the int cast holds about 24.8 days of milliseconds.
        return (int) (SystemClock.elapsedRealtime() - chronometer.getBase());
    }

    /**
     * Both enabled and clickable are set, so the record button neither looks active nor takes
     * clicks when false.
     */
    public void enableRecord(final boolean enable) {
        final View container = getRootView();
        final Button recordButton = container.findViewById(R.id.record_button);
        recordButton.setEnabled(enable);
        recordButton.setClickable(enable);
    }

    public void expand() {
        // Does nothing when already expanded.
        if (!isExpanded()) {
            final View container = getRootView();
            // The smallScreen resource picks the path: on small screens the container grows over
            // ANIMATION_DURATION (500 ms); otherwise a click is sent to the expand button.
            if (getResources().getBoolean(R.bool.smallScreen)) {
                // Expand it in one pass on small screens
                ViewUtil.expandView(container, ANIMATION_DURATION);
            } else {
                // Simulate a click to animate it from collapsed to expanded state
                final ImageView expandButton = container.findViewById(R.id.expand_button);
                expandButton.performClick();
            }
        }
    }

    @Override
    public boolean isVisible() {
        // Only VISIBLE counts; INVISIBLE and GONE both return false.
        return getVisibility() == View.VISIBLE;
    }

    /**
     * Shows the recorder expanded and enables the record button
     */
    @Override
    public void show() {
        // The first expand() returns early if the panel is already expanded. Clearing the flag
        // means isExpanded() is false when the second expand() checks it, so that call always goes
        // through one of its two branches.
        expand();
        setExpanded(false);
        expand();
        setVisibility(View.VISIBLE);
        // Record is enabled again after stopTimer had disabled it.
        enableRecord(true);
    }

    /**
     * Hides the recorder immediately
     */
    @Override
    public void hide() {
        // Unlike stopTimer, this hides at once without collapsing or stopping the chronometers,
        // then clears the expanded flag so the next expand() runs.
        setVisibility(View.INVISIBLE);
        setExpanded(false);
    }
}
