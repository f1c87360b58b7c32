/*
 * A single-choice question that asks the given listener to advance each time the parent reports a
 * pick.
 */
package org.raltalor.collect.android.widgets;

import android.content.Context;

import org.javarosa.form.api.FormEntryPrompt;
import org.raltalor.collect.android.listeners.AdvanceToNextListener;

/**
 * A single-choice question that moves on to the next screen as soon as a choice is picked.
 */
public class SelectOneAutoAdvanceWidget extends SelectOneWidget {
    private final AdvanceToNextListener listener;

    public SelectOneAutoAdvanceWidget(Context context, FormEntryPrompt prompt, boolean readOnlyOverride,
                                      AdvanceToNextListener listener) {
        super(context, prompt, readOnlyOverride);
        this.listener = listener;
    }

    @Override
    protected void onChoiceSelected() {
        // With a null listener the widget behaves as a plain single-choice question.
        if (listener != null) {
            listener.advance();
        }
    }
}
