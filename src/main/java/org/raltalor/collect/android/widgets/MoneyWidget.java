/*
 * Shows and accepts currency amounts as a decimal form answer. A stored answer is formatted
 * through MoneyUtil for display, and typing goes into a MoneyEditText set to the preferred
 * currency code with its own input filter. When the answer is read, the locale decimal separator
 * is turned back into a dot before parsing to DecimalData.
 */
package org.raltalor.collect.android.widgets;

import android.content.Context;
import android.text.InputFilter;
import android.widget.EditText;

import org.javarosa.core.model.data.DecimalData;
import org.javarosa.core.model.data.IAnswerData;
import org.javarosa.form.api.FormEntryPrompt;
import org.raltalor.collect.android.preferences.CurrencyCodePreference;
import org.raltalor.collect.android.utilities.MoneyUtil;
import org.raltalor.collect.android.views.DMEditText;
import org.raltalor.collect.android.views.MoneyEditText;

public class MoneyWidget extends DecimalWidget {

    private static final int MAX_DIGITS = 7;

    public MoneyWidget(Context context, FormEntryPrompt prompt, boolean readOnlyOverride) {
        super(context, prompt, readOnlyOverride);
    }


    @Override
    protected void setText(String answer) {
        try {
            if (answerView instanceof EditText) {
                // Null or blank answers leave the field untouched; non-numeric text throws
                // NumberFormatException and is skipped the same way.
                if (answer == null || answer.trim().length() <= 0) {
                    return;
                }
                String formatted = MoneyUtil.format(Double.parseDouble(answer));
                answerView.setText(formatted);
            }
        } catch (NumberFormatException e){
            // skip setting the answer
        }
    }

    @Override
    protected DMEditText createEditText(Context context){
        MoneyEditText editText =  new MoneyEditText(context);
        editText.setCurrencyCode(CurrencyCodePreference.loadPreference(context).get());
        editText.setFocusableInTouchMode(true);
        return editText;
    }

    @Override
    protected boolean shouldFilterText() {
        return false;
    }

    @Override
    protected InputFilter[]  getDefaultInputFilters(){
        // Until answerView exists as a MoneyEditText, the parent's filters are used instead.
        if (answerView != null && answerView instanceof MoneyEditText) {
            return new InputFilter[]{((MoneyEditText) answerView).createInputFilter()};
        }
        return super.getDefaultInputFilters();
    }

    @Override
    public IAnswerData getAnswer() {
        clearFocus();
        String answer = answerView.getText().toString();
        // With a comma separator, "12,50" becomes "12.50", which parses to 12.5.
        answer = answer.replace(String.valueOf(MoneyUtil.getDecimalSeparator()), ".");
        if (answer != null && !answer.equals("")) {
            try {
                return new DecimalData(Double.valueOf(answer).doubleValue());
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }

}
