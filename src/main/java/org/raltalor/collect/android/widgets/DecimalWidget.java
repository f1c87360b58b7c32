/*
 * Turns the free-text question into a numeric one: it swaps in a number keyboard, caps input at 15
 * characters, shows stored numbers in plain notation and parses the text back as an integer or a
 * double, depending on the question's data type. The base text widget calls the edit-text, filter
 * and setText hooks from its own constructor, so these overrides run before this class's
 * constructor body.
 */
package org.raltalor.collect.android.widgets;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.TextView;

import java.math.BigDecimal;

import org.javarosa.core.model.Constants;
import org.javarosa.core.model.data.DecimalData;
import org.javarosa.core.model.data.IAnswerData;
import org.javarosa.core.model.data.IntegerData;
import org.javarosa.form.api.FormEntryPrompt;
import org.raltalor.collect.android.views.DMEditText;

/**
 * A number question; an integer question takes whole numbers only.
 */
public class DecimalWidget extends StringWidget {
    private static final int MAX_LENGTH = 15;

    public DecimalWidget(Context context, FormEntryPrompt prompt, boolean readOnlyOverride) {
        super(context, prompt, readOnlyOverride);
    }

    @Override
    protected TextView createEditText(Context context) {
        // Runs inside the base constructor, so it can read prompt, which QuestionWidget sets, but
        // no instance field of this class.
        DMEditText editText = new DMEditText(context);
        int inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED;
        // Integer questions get signed whole numbers; every other type also accepts a decimal
        // point.
        if (prompt.getDataType() != Constants.DATATYPE_INTEGER) {
            inputType |= InputType.TYPE_NUMBER_FLAG_DECIMAL;
        }
        editText.setInputType(inputType);
        return editText;
    }

    @Override
    protected boolean shouldFilterText() {
        return true;
    }

    @Override
    protected InputFilter[] getDefaultInputFilters() {
        return new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)};
    }

    /**
     * Shows the stored number in plain notation, e.g. 1.0E7 as 10000000.
     */
    @Override
    protected void setText(String answer) {
        if (answer == null || answer.trim().isEmpty()) {
            return;
        }
        try {
            // For example "2.50" shows as "2.5" and "1.0E7" as "10000000"; text BigDecimal cannot
            // read falls through and is shown unchanged.
            answerView.setText(new BigDecimal(answer.trim()).stripTrailingZeros().toPlainString());
        } catch (NumberFormatException e) {
            answerView.setText(answer);
        }
    }

    /**
     * No answer for empty or unreadable text.
     */
    @Override
    public IAnswerData getAnswer() {
        clearFocus();
        String answer = answerView.getText().toString().trim();
        if (answer.isEmpty()) {
            return null;
        }
        try {
            if (prompt.getDataType() == Constants.DATATYPE_INTEGER) {
                // A fraction such as 12.5, or a value past the int range such as 3000000000,
                // throws here and yields no answer.
                return new IntegerData(Integer.parseInt(answer));
            }
            return new DecimalData(Double.parseDouble(answer));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
