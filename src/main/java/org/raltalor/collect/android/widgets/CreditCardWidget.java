/*
 * Question widget that wraps a CreditCardView, stores the card details as a string answer and can
 * fill itself from a scan result. Before a scan starts, the prompt's index is recorded in the form
 * controller as waiting for data. Later, setBinaryData applies the returned JSON and clears that
 * mark, and isWaitingForBinaryData compares the stored index with this prompt's.
 */
package org.raltalor.collect.android.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import org.javarosa.core.model.FormIndex;
import org.javarosa.core.model.data.IAnswerData;
import org.javarosa.core.model.data.StringData;
import org.javarosa.form.api.FormEntryPrompt;
import org.json.JSONObject;
import org.raltalor.collect.android.R;
import org.raltalor.collect.android.application.Collect;
import org.raltalor.collect.android.views.CreditCardView;

@SuppressLint("ViewConstructor")
public class CreditCardWidget extends QuestionWidget implements IBinaryWidget {
    private CreditCardView creditCardView;

    public CreditCardWidget(Context context, FormEntryPrompt prompt, boolean readOnlyOverride) {
        super(context, prompt);

        creditCardView = new CreditCardView(context);

        // The read-only override lets the caller lock the view even when the form marks the
        // question editable.
        final boolean isReadOnly = prompt.isReadOnly() || readOnlyOverride;
        creditCardView.setReadOnly(isReadOnly);

        final String answerText = prompt.getAnswerText();
        // Blank or whitespace-only saved answers leave the view empty.
        if (answerText != null && answerText.trim().length() > 0) {
            creditCardView.setCreditCardInformation(answerText);
        }

        // Records this question's index so that isWaitingForBinaryData reports true for this
        // widget until the mark is cleared.
        creditCardView.setScanActivityListener(() ->
                Collect.getInstance().getFormController().setIndexWaitingForData(this.prompt.getIndex())
        );

        TextView creditCardInformation = creditCardView.getCreditCardInformationView();
        creditCardInformation.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.answer_text));

        TableLayout.LayoutParams params = new TableLayout.LayoutParams();
        // Offsets the card text from the left by the edittext start padding dimension.
        params.setMargins(getResources().getDimensionPixelSize(R.dimen.edittext_padding_start), 0, 0, 0);
        creditCardInformation.setPadding(
                creditCardInformation.getPaddingLeft(),
                -1,
                creditCardInformation.getPaddingRight(),
                creditCardInformation.getPaddingBottom()
        );
        creditCardInformation.setLayoutParams(params);

        addView(creditCardView);
    }

    @Override
    public IAnswerData getAnswer() {
        final String answerString = creditCardView.getCreditCardInformation();

        // Blank text yields no answer, matching how the constructor ignores blank saved answers.
        return answerString == null || answerString.trim().length() == 0 ? null : new StringData(answerString);
    }

    @Override
    public void clearAnswer() {
        // Clears by handing the view a null JSON object rather than an empty string.
        creditCardView.setCreditCardInformationJSON(null);
    }

    @Override
    public void setFocus(Context context) {
        creditCardView.requestFocus();
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener listener) {
        creditCardView.setOnLongClickListener(listener);
    }

    @Override
    public void setBinaryData(Object answer) {
        // Results that are not JSON are ignored, but the waiting mark is still cleared below, so
        // no stale index remains.
        if (answer instanceof JSONObject) {
            creditCardView.setCreditCardInformationJSON((JSONObject) answer);
        }

        Collect.getInstance().getFormController().setIndexWaitingForData(null);
    }

    @Override
    public boolean isWaitingForBinaryData() {
        FormIndex formIndex = prompt.getIndex();

        // formIndex is the receiver here, so a null waiting index simply yields false.
        return formIndex.equals(Collect.getInstance().getFormController().getIndexWaitingForData());
    }

    @Override
    public void cancelWaitingForBinaryData() {
        Collect.getInstance().getFormController().setIndexWaitingForData(null);
    }
}
