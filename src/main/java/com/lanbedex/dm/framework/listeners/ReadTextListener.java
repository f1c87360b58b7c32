/*
 * Toggles text-to-speech for one piece of text when a view is clicked: if the speech helper
 * reports this utterance id as playing it stops, otherwise it speaks the text with this listener's
 * progress callbacks. Subclasses swap the speaker icon through the two abstract methods, which
 * those callbacks call when speech starts, fails, finishes or is stopped. The text comes from a
 * TextSource, which either wraps a fixed string or is supplied by the caller and is read at click
 * time.
 */
package com.lanbedex.dm.framework.listeners;

import android.content.Context;
import android.speech.tts.UtteranceProgressListener;
import android.view.View;

import com.lanbedex.dm.framework.utils.TextToSpeechUtil;

public abstract class ReadTextListener implements View.OnClickListener {

    private final TextSource textSource;
    private final TextToSpeechUtil lanbedexSpeakTheText;
    private final Context context;

    private final String id;

    public ReadTextListener(final Context context, final String textSource, final TextToSpeechUtil lanbedexSpeakTheText, String id) {
        this.context = context;
        // A fixed string is wrapped in a TextSource so that onClick reads the text the same way
        // for both constructors.
        this.textSource = new TextSource() {
            @Override
            public String getText() {
                return textSource;
            }
        };
        this.lanbedexSpeakTheText = lanbedexSpeakTheText;
        this.id = id;
    }

    public ReadTextListener(Context context, TextSource textSource, TextToSpeechUtil lanbedexSpeakTheText, String id) {
        this.context = context;
        this.textSource = textSource;
        this.lanbedexSpeakTheText = lanbedexSpeakTheText;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        // Without a speech helper the click is ignored.
        if (lanbedexSpeakTheText != null) {
            if (lanbedexSpeakTheText.isPlaying(id)) {
                lanbedexSpeakTheText.stop();
            } else {
                lanbedexSpeakTheText.speakTheText(textSource.getText(), this, id, utteranceProgressListener);
            }
        }
    }

    private UtteranceProgressListener utteranceProgressListener = new UtteranceProgressListener() {
        @Override
        public void onStart(String utteranceId) {
            changeDrawableToStopSpeaker();
        }

        @Override
        public void onError(String utteranceId) {
            changeDrawableToSpeaker();
        }

        @Override
        public void onDone(String utteranceId) {
            // When an utterance finishes, the helper is stopped before the icon is reset.
            if (lanbedexSpeakTheText != null) {
                lanbedexSpeakTheText.stop();
            }

            changeDrawableToSpeaker();
        }

        @Override
        public void onStop(String utteranceId, boolean interrupted) {
            changeDrawableToSpeaker();
        }
    };

    public abstract void changeDrawableToStopSpeaker();

    public abstract void changeDrawableToSpeaker();

    public interface TextSource {
        String getText();
    }
}
