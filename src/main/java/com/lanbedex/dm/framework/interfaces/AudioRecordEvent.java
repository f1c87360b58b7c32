package com.lanbedex.dm.framework.interfaces;

/**
 * A contract for various events within the custom Javarosa audio recording widget section.
 */
public interface AudioRecordEvent {

    /**
     * Cancel an in-progress recording.
     */
    void cancelAudioRecording();

    /**
     * Stop and save the audio recording (which is typically followed by the saving of audio flags to the display.
     */
    void finishAndSaveAudioRecorded();

    /**
     * Start a new audio recording.
     *
     * @param pauseRecording whether to pause or start a new recording.
     */
    void startAudioRecord(boolean pauseRecording);

    /**
     * Take note of a flag assigned, the time of assignment.
     *
     * @param audioTime the audio time in the recording where the flag is have been applied.
     */
    void storeFlagForAudio(int audioTime);

}
