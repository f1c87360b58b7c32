/*
 * Builds a single text input under the question label and turns its text into the answer:
 * non-empty text becomes string data and empty text gives none. The constructor calls overridable
 * hooks in a fixed order (create the input, then filters, then setText with the stored answer), so
 * subclasses can change the keyboard, limits and display without changing this flow. Read-only
 * state comes from the prompt or the caller's override; it disables editing and stops setFocus
 * from opening the keyboard.
 */
package org.raltalor.collect.android.widgets;

import android.content.Context;
import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.inputmethod.InputMethodManager;
import android.widget.TableLayout;
import android.widget.TextView;

import org.javarosa.core.model.data.IAnswerData;
import org.javarosa.core.model.data.StringData;
import org.javarosa.form.api.FormEntryPrompt;
import org.raltalor.collect.android.R;
import org.raltalor.collect.android.logic.FormController;
import org.raltalor.collect.android.views.DMEditText;

/**
 * A free-text question; the "mask" appearance hides what is typed, like a password.
 */
public class StringWidget extends QuestionWidget {

    protected final TextView answerView;
    private final boolean readOnly;

    public StringWidget(Context context, FormEntryPrompt prompt, boolean readOnlyOverride) {
        super(context, prompt);
        readOnly = prompt.isReadOnly() || readOnlyOverride;

        // Hooks run from here before any subclass constructor body, so overrides may use prompt
        // but not their own instance fields.
        answerView = createEditText(context);
        answerView.setId(newUniqueId());
        answerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.answer_text));
        TableLayout.LayoutParams params = new TableLayout.LayoutParams();
        params.setMargins(getResources().getDimensionPixelSize(R.dimen.edittext_padding_start), 0, 0, 0);
        answerView.setLayoutParams(params);
        // Filters are set before the stored answer is shown, and TextView applies them in setText
        // too, so the shown text passes the same limits.
        if (shouldFilterText()) {
            answerView.setFilters(getDefaultInputFilters());
        }
        if (FormController.appearanceContainsElement(prompt.getAppearanceHint(), "mask")) {
            answerView.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        setText(prompt.getAnswerText());

        // Read-only answers are shown as plain text that cannot be focused or edited.
        if (readOnly) {
            answerView.setBackground(null);
            answerView.setEnabled(false);
            answerView.setFocusable(false);
        }
        addView(answerView);
    }

    protected TextView createEditText(Context context) {
        return new DMEditText(context);
    }

    /**
     * True to apply getDefaultInputFilters to the input.
     */
    protected boolean shouldFilterText() {
        return false;
    }

    protected InputFilter[] getDefaultInputFilters() {
        return new InputFilter[0];
    }

    protected void setText(String answer) {
        if (answer != null) {
            answerView.setText(answer);
        }
    }

    @Override
    public IAnswerData getAnswer() {
        clearFocus();
        String answer = answerView.getText().toString();
        // Text is not trimmed, so a single space is kept as an answer.
        return answer.isEmpty() ? null : new StringData(answer);
    }

    @Override
    public void clearAnswer() {
        // Null is shown as empty text, so getAnswer then returns null.
        answerView.setText(null);
    }

    /**
     * Focuses the input and opens the keyboard, unless the answer is read-only.
     */
    @Override
    public void setFocus(Context context) {
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (readOnly) {
            if (inputManager != null) {
                inputManager.hideSoftInputFromWindow(answerView.getWindowToken(), 0);
            }
            return;
        }
        answerView.requestFocus();
        if (inputManager != null) {
            inputManager.showSoftInput(answerView, 0);
        }
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener listener) {
        // Set on the input so that a long press on the answer field reaches the listener.
        answerView.setOnLongClickListener(listener);
    }
}
