package com.lanbedex.dm.framework.interfaces;

import android.widget.ImageView;

import com.lanbedex.dm.framework.models.AudioFlag;

/**
 * A contract to which all audio flag commands must adhere.
 */
public interface AudioFlagEvent {

    /**
     * Show the text input view during an audio recording.
     *
     * @param audioFlag the {@link AudioFlag} instance for which the text input should be generated
     * @param ibFlagType the {@link ImageView} that has been interacted with which controls the text input view.
     */
    void showInputText(final AudioFlag audioFlag, final ImageView ibFlagType);

    /**
     * Request the audio playback begin (or jump) to the appropriate position in the audio data associated with this
     * MediaPlayer.
     *
     * @param timeMilli the time, in milliseconds, to jump to.
     */
    void playAudioFrom(final int timeMilli);

    /**
     * Request that the flag with the supplied identifier, should be deleted from the display.
     *
     * @param flagId the ID of the flag to delete. This may simply hide the flag rather than deleting it.
     */
    void deleteFlag(final long flagId);

}
