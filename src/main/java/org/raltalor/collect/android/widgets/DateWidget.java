/*
 * Reuses the date-and-time question with its time picker hidden and narrows the answer, so
 * whatever date value the parent reports is rewrapped as date-only data.
 */
package org.raltalor.collect.android.widgets;

import android.annotation.SuppressLint;
import android.content.Context;

import java.util.Date;

import org.javarosa.core.model.data.DateData;
import org.javarosa.core.model.data.IAnswerData;
import org.javarosa.form.api.FormEntryPrompt;
import org.raltalor.collect.android.R;

/**
 * A date question: the date half of DateTimeWidget, answering the chosen day alone.
 */
@SuppressLint("ViewConstructor")
public class DateWidget extends DateTimeWidget {

    public DateWidget(Context context, FormEntryPrompt prompt) {
        super(context, prompt);
        findViewById(R.id.time_picker_container).setVisibility(GONE);
    }

    @Override
    public IAnswerData getAnswer() {
        IAnswerData dateTime = super.getAnswer();
        // A null parent answer stays null, so an unanswered question stores nothing rather than an
        // empty date.
        return dateTime == null ? null : new DateData((Date) dateTime.getValue());
    }
}
