/*
 * A collapsible panel that drives an audio recording UI. setViews resets it to idle, wires the
 * buttons to one AudioRecordListener and presses record after 200 ms. startTimer restarts both
 * chronometers and switches to the recording look through showCollapseButton, and stopTimer stops
 * them, collapses the panel and hides it. The expanded and collapsed chronometers share the same
 * base, and getElapsedTime reads the expanded one. ExpandableContainer keeps the expansion state
 * through isExpanded and setExpanded, which expand, show and hide check or clear.
 */
package com.lanbedex.dm.framework.views;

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

/**
 * The audio recorder expandable container.
 */
public class ExpandableAudioRecorder extends ExpandableContainer implements AudioRecorder
{
    public ExpandableAudioRecorder(final Context context)
    {
        this(context, null);
    }

    public ExpandableAudioRecorder(final Context context, final AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ExpandableAudioRecorder(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    @Override
    protected void setLayout(final Context context)
    {
        // Inflating with a parent attaches the layout and returns that parent, so the stored root
        // is this view holding the inflated children.
        setRootView(LayoutInflater.from(context).inflate(R.layout.audio_recording_container, this));
    }

    @Override
    public void setViews(final Activity activity, final AudioRecordEvent audioRecordEventListener,
                         final String caseName)
    {
        final View rootView = getRootView();

        final ImageView collapseButton = rootView.findViewById(R.id.collapse_button);
        final ImageView closeButton = rootView.findViewById(R.id.close_button);
        final Chronometer collapsedTimeText = rootView.findViewById(R.id.recording_time_collapsed_text);
        final Chronometer expandedTimeText = rootView.findViewById(R.id.recording_time_expanded_text);
        final TextView expandedText = rootView.findViewById(R.id.recording_expanded_text);
        final ImageView recordingFlashImage = rootView.findViewById(R.id.expand_record_blink_img);
        final EditText noteEditText = rootView.findViewById(R.id.note_audio_interview_editbox);
        final Button recordButton = rootView.findViewById(R.id.record_button);
        final Button recordingFlagButton = rootView.findViewById(R.id.record_flag);
        final View expandFlagButton = rootView.findViewById(R.id.collapse_flag_button);
        final Button finishButton = rootView.findViewById(R.id.record_finish_button);

        // Flip flag button image if the language is RTL.
        if (DeviceUtil.isRTL())
        {
            ViewUtil.flipViewHorizontal(expandFlagButton);
        }

        // One listener serves all five buttons wired below and is given this recorder as the
        // AudioRecorder it controls.
        final AudioRecordListener recordDialogListener =
            new AudioRecordListener(rootView, audioRecordEventListener, this);
        // In the idle state, close is offered instead of collapse until showCollapseButton swaps
        // them.
        collapseButton.setVisibility(View.INVISIBLE);
        closeButton.setVisibility(View.VISIBLE);

        // Reset the TextView color back to blue.
        recordingFlashImage.setImageResource(R.drawable.recording_flashing_sign_inactive);
        recordingFlashImage.setAnimation(null);
        expandedText.setText(getResources().getString(R.string.dialog_note_record_audio_label));
        expandedText.setTextColor(ContextCompat.getColor(getContext(), R.color.record_audio_blue));

        // Always have the note text be set to the name of the case/note.
        noteEditText.setText(caseName);
        noteEditText.clearFocus();

        // Both chronometers start from now, so they show zero until startTimer resets them.
        collapsedTimeText.setBase(SystemClock.elapsedRealtime());
        expandedTimeText.setBase(SystemClock.elapsedRealtime());

        // Only record can be used before recording; finish, flag and note stay disabled.
        finishButton.setEnabled(false);
        recordButton.setEnabled(true);
        recordingFlagButton.setEnabled(false);
        noteEditText.setEnabled(false);

        // We want to flip the flags at run time.
        if (DeviceUtil.isRTL())
        {
            ViewUtil.flipViewHorizontal(expandFlagButton);
            ViewUtil.flipViewHorizontal(recordingFlagButton);
        }

        // Register listeners
        expandFlagButton.setOnClickListener(recordDialogListener);
        recordButton.setOnClickListener(recordDialogListener);
        recordingFlagButton.setOnClickListener(recordDialogListener);
        finishButton.setOnClickListener(recordDialogListener);
        closeButton.setOnClickListener(recordDialogListener);

        // disable click on the expanded container
        rootView.setOnClickListener((v) -> {});

        // Start recording directly after a short delay.
        new Handler(Looper.getMainLooper()).postDelayed(
            recordButton::performClick, 200L);
    }

    /**
     * Shows the collapse button when in recording mode.
     */
    public void showCollapseButton()
    {
        final View rootView = getRootView();
        final ImageView collapseButton = rootView.findViewById(R.id.collapse_button);
        final ImageView closeButton = rootView.findViewById(R.id.close_button);
        final TextView expandedText = rootView.findViewById(R.id.recording_expanded_text);
        final ImageView expandedrecordingFlashImage = rootView.findViewById(R.id.expand_record_blink_img);
        final ImageView collapsedrecordingFlashImage = rootView.findViewById(R.id.collapse_record_blink_img);
        final Button recordButton = rootView.findViewById(R.id.record_button);
        final Button recordFlagButton = rootView.findViewById(R.id.record_flag);
        final Button finishButton = rootView.findViewById(R.id.record_finish_button);
        final EditText noteEditText = rootView.findViewById(R.id.note_audio_interview_editbox);

        final Context context = getContext();
        // One animation instance is set on both flash images and started once, so they blink
        // together.
        final Animation anim = AnimationUtils.loadAnimation(context, R.anim.blink);

        // Flash the record image when recording
        expandedrecordingFlashImage.setImageResource(R.drawable.recording_flashing_sign);
        collapsedrecordingFlashImage.setImageResource(R.drawable.recording_flashing_sign);
        expandedrecordingFlashImage.setAnimation(anim);
        collapsedrecordingFlashImage.setAnimation(anim);
        anim.start();

        // Set the TextView color to red
        expandedText.setTextColor(ContextCompat.getColor(context, R.color.record_audio_red));
        expandedText.setText(context.getString(R.string.dialog_note_recording_label));

        // In the recording state, record is off, finish and flag are on, and the note stays
        // disabled.
        recordButton.setEnabled(false);
        finishButton.setEnabled(true);
        recordFlagButton.setEnabled(true);
        noteEditText.setEnabled(false);

        collapseButton.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void startTimer()
    {
        final View rootView = getRootView();
        final Chronometer recordingTimeExpanded =
            rootView.findViewById(R.id.recording_time_expanded_text);
        final Chronometer recordingTimeCollapsed =
            rootView.findViewById(R.id.recording_time_collapsed_text);
        // A single TimerListener receives ticks from both chronometers.
        final TimerListener listener = new TimerListener();

        // Resetting the base here makes elapsed time count from the start of recording, not from
        // setViews.
        recordingTimeExpanded.setBase(SystemClock.elapsedRealtime());
        recordingTimeExpanded.setOnChronometerTickListener(listener);
        recordingTimeExpanded.start();

        recordingTimeCollapsed.setBase(SystemClock.elapsedRealtime());
        recordingTimeCollapsed.setOnChronometerTickListener(listener);
        recordingTimeCollapsed.start();

        showCollapseButton();
    }

    @Override
    public void stopTimer()
    {
        // Record is disabled before the panel is hidden, so it cannot start a new take until
        // enableRecord(true), which show() calls.
        enableRecord(false);

        final View rootView = getRootView();
        final Chronometer recordingTimeExpanded =
            rootView.findViewById(R.id.recording_time_expanded_text);
        final Chronometer recordingTimeCollapsed =
            rootView.findViewById(R.id.recording_time_collapsed_text);
        recordingTimeExpanded.stop();
        recordingTimeCollapsed.stop();

        setExpanded(false);
        rootView.setVisibility(View.INVISIBLE);
    }

    @Override
    public int getElapsedTime()
    {
        final Chronometer recordingTimeExpanded = getRootView().findViewById(R.id.recording_time_expanded_text);
        // Milliseconds since the expanded chronometer's base, e.g. base 10,000 and now 75,000
        // gives 65,000; the cast to int holds values up to Integer.MAX_VALUE, about 24.8 days.
        final long recordingTime = SystemClock.elapsedRealtime() - recordingTimeExpanded.getBase();
        return (int)recordingTime;
    }

    public void enableRecord(final boolean enable)
    {
        final Button recordButton = getRootView().findViewById(R.id.record_button);
        recordButton.setEnabled(enable);
        recordButton.setClickable(enable);
    }

    public void expand()
    {
        if (!isExpanded())
        {
            final View rootView = getRootView();
            // Small screens animate the root open directly over 500 ms; larger ones click the
            // expand button so its own handler expands the panel.
            if (getResources().getBoolean(R.bool.smallScreen))
            {
                ViewUtil.expandView(rootView, 500L);
            }
            else
            {
                final ImageView expandButton = rootView.findViewById(R.id.expand_button);
                expandButton.performClick();
            }
        }
    }

    @Override
    public boolean isVisible()
    {
        // INVISIBLE and GONE both count as not visible; hide() uses INVISIBLE.
        return getVisibility() == VISIBLE;
    }

    @Override
    public void show()
    {
        // Clearing the flag between the two calls means the second expand() always runs its body,
        // whatever the first left in isExpanded.
        expand();
        setExpanded(false);
        expand();
        setVisibility(View.VISIBLE);
        enableRecord(true);
    }

    @Override
    public void hide()
    {
        setVisibility(View.INVISIBLE);
        setExpanded(false);
    }
}
