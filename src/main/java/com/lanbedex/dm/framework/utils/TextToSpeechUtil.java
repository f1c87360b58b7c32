/*
 * Reads text aloud through one Android TextToSpeech engine kept in static fields. getInstance
 * creates the singleton lazily, and creating it starts the engine. onInit marks the engine usable
 * only once the default locale's language is accepted; until then speakTheText does nothing.
 * speakTheText stops any current speech, splits long text at whitespace, queues the chunks and
 * requests music audio focus, and the focus listener stops, ducks or restores playback. stop halts
 * speech for this instance, while destroy shuts the engine down and clears the singleton so that
 * the next getInstance builds a new one.
 */
package com.lanbedex.dm.framework.utils;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.lanbedex.dm.framework.listeners.ReadTextListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class handles the Text to Speech feature.
 */
public final class TextToSpeechUtil implements TextToSpeech.OnInitListener {
    private static final String TAG = "LanbedexSpeakTheText";
    /**
     * Holds the source name passed to the last speakTheText call with non-null text; isPlaying
     * compares against it and stop resets it to null.
     */
    private String currentlyPlayingID;
    /**
     * Holds the stream volume saved at the first duck, with -1 meaning nothing is saved, so
     * repeated duck events keep the original level and not an already lowered one.
     */
    private int volumeBeforeDuck = -1;

    public static TextToSpeechUtil getInstance(Context context) {
        if (instance == null) {
            // The application context is stored, so the static singleton holds no reference to a
            // shorter-lived context.
            instance = new TextToSpeechUtil(context.getApplicationContext());
        }
        return instance;
    }

    private TextToSpeechUtil(Context context) {
        this.context = context;
        // Engine start is asynchronous: this object's onInit runs later, and isInitOK stays false
        // until it succeeds.
        tts = new TextToSpeech(context, this);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    private final Context context;
    private static final int MINUS_AMOUNT_FOR_INPUT_STRING = 10;
    /**
     * The 4000 limit minus 10 gives the 3990-character chunk size used by speakTheText.
     */
    private static final int MAX_SPEECH_INPUT_LENGTH = 4000;
    private static volatile TextToSpeech tts;
    private final AudioManager audioManager;
    private static volatile boolean isInitOK;
    private static volatile TextToSpeechUtil instance;
    private static volatile ReadTextListener previousReadTextListener;

    /**
     * Stops and shuts down the TTS engine and releases the instance.
     */
    public static void destroy() {
        if (tts != null) {
            if (instance != null) {
                // Releases the audio focus that speakTheText requested before the engine is
                // stopped and discarded.
                instance.audioManager.abandonAudioFocus(instance.audioFocusListener);
            }
            tts.stop();
            tts.shutdown();
            tts = null;
            instance = null;
        }
    }

    /**
     * Stops playing and resets the currentlyPlayingID.
     */
    public void stop() {
        currentlyPlayingID = null;
        audioManager.abandonAudioFocus(audioFocusListener);
        if (tts != null) {
            tts.stop();
        }
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            // get the device language
            Locale locale = Locale.getDefault();
            // If setLanguage reports missing data or an unsupported language, isInitOK stays false
            // and speakTheText stays silent.
            int result = tts.setLanguage(locale);
            if (result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED) {
                tts.speak("", TextToSpeech.QUEUE_FLUSH, null);
                isInitOK = true;
            } else {
                LogUtil.error(TAG, "This Language is not supported");
            }
        }
    }

    /**
     * This method is used to speak the text.
     *
     * @param inputText          input text to be spoken
     * @param readTextListener   readTextListener
     * @param sourceListenerName which listener this action comes from
     * @param progress           Utterance progress
     */
    public void speakTheText(String inputText, ReadTextListener readTextListener, String sourceListenerName, UtteranceProgressListener progress) {
        try {
            if (isInitOK) {
                if (tts != null) {

                    // A different listener was the last one to start speech, so it is told to
                    // switch its icon back to the speaker.
                    if (previousReadTextListener != null && previousReadTextListener != readTextListener) {
                        previousReadTextListener.changeDrawableToSpeaker();
                    }

                    previousReadTextListener = readTextListener;

                    tts.setOnUtteranceProgressListener(progress);

                    // Current speech is stopped first because the chunks below are queued with
                    // QUEUE_ADD, so the new text replaces the old text instead of following it.
                    tts.stop();

                    if (inputText != null) {
                        this.currentlyPlayingID = sourceListenerName;
                        // Example: a 10,000-character text becomes chunks of at most 3990
                        // characters, each ending just before whitespace or at the end of the
                        // text.
                        List<String> stringList = splitEqually(inputText, MAX_SPEECH_INPUT_LENGTH - MINUS_AMOUNT_FOR_INPUT_STRING);

                        // Every chunk uses the same utterance ID, so the progress listener cannot
                        // tell the chunks apart by ID.
                        String utteranceID = "UniqueID";

                        for (final String text : stringList) {
                            Bundle bundle = new Bundle();
                            audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                            tts.speak(text, TextToSpeech.QUEUE_ADD, bundle, utteranceID);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception is logged and not rethrown, so callers see only silence.
            LogUtil.error(TAG, e);
        }
    }

    private AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // Both permanent and transient loss stop speech. Nothing resumes it when focus
            // returns.
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                //Stop playback.
                if (tts.isSpeaking()) {
                    tts.stop();
                }
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                if (tts.isSpeaking()) {
                    tts.stop();
                }
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                //Set low volume.
                if (tts.isSpeaking()) {
                    int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    // Example: volume 10 becomes 7, and volume 1 truncates to 0.
                    int toLow = (int) (0.7f * streamVolume);
                    if (volumeBeforeDuck < 0) {
                        volumeBeforeDuck = streamVolume;
                    }
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, toLow, 0);
                }
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                //Restore the volume saved before ducking.
                if (volumeBeforeDuck >= 0) {
                    // Puts back the level saved at the first duck, then clears the saved level so
                    // that a later duck saves again.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeBeforeDuck, 0);
                    volumeBeforeDuck = -1;
                }
            }
        }
    };

    /**
     * This method is used to split the text into parts of at most len characters, breaking at whitespace.
     *
     * @param stringToBeSplit string to be split
     * @param len             max length of the string
     * @return list of string parts
     */
    public static List<String> splitEqually(String stringToBeSplit, int len) {
        // \G anchors each match where the previous one ended, \s* skips leading whitespace, and
        // the greedy .{1,len} backs off until it is followed by whitespace or the end, which keeps
        // words whole. DOTALL lets chunks span newlines. An empty string gives an empty list. If
        // more than len characters appear with no whitespace between them, find fails at that
        // point and the rest of the text is not returned.
        Pattern p = Pattern.compile("\\G\\s*(.{1," + len + "})(?=\\s|$)", Pattern.DOTALL);
        Matcher m = p.matcher(stringToBeSplit);
        List<String> list = new ArrayList<>();
        while (m.find()) list.add(m.group(1));
        return list;
    }

    public boolean isPlaying(String sourceListenerName) {
        // A null or blank name never counts as playing.
        return !StringUtil.isNullOrEmpty(sourceListenerName) && sourceListenerName.equals(currentlyPlayingID);
    }
}
