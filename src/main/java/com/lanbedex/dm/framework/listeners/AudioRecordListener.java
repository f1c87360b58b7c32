/*
 * Routes clicks from the audio recorder's buttons to an AudioRecordEvent, choosing the action by
 * the clicked view's ID and updating the AudioRecorder view where needed.
 */
package com.lanbedex.dm.framework.listeners;

import android.view.View;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.interfaces.AudioRecordEvent;
import com.lanbedex.dm.framework.views.audiorecorder.AudioRecorder;

public class AudioRecordListener implements View.OnClickListener {
    private final AudioRecordEvent audioRecordEvent;
    private final AudioRecorder audioRecorder;
    private final View rootView;

    public AudioRecordListener(View rootView,
                               AudioRecordEvent audioRecordEvent,
                               AudioRecorder audioRecorder) {
        this.rootView = rootView;
        this.audioRecordEvent = audioRecordEvent;
        this.audioRecorder = audioRecorder;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.record_button) {
            audioRecordEvent.startAudioRecord(true);
        } else if (id == R.id.record_flag || id == R.id.collapse_flag_button) {
            audioRecordEvent.storeFlagForAudio(audioRecorder.getElapsedTime());
        } else if (id == R.id.record_finish_button) {
            audioRecordEvent.finishAndSaveAudioRecorded();
            audioRecorder.stopTimer();
        } else {
            audioRecordEvent.cancelAudioRecording();
            audioRecorder.hide();
        }
    }
}
