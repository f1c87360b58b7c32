/*
 * Builds the shared top of every question view: a vertical layout with equal padding, a label from
 * the prompt's long text, and a guidance line only when the help text has non-blank characters.
 * The static setLabel can label any TextView from a caption. When the caption's appearance names
 * stored help and the app has a help listener, it adds a tappable icon that publishes the caption
 * through Collect's help event and passes the texts to that listener. Subclasses add their answer
 * views after this constructor and supply getAnswer, clearAnswer and setFocus.
 */
package org.raltalor.collect.android.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import org.javarosa.core.model.data.IAnswerData;
import org.javarosa.form.api.FormEntryCaption;
import org.javarosa.form.api.FormEntryPrompt;
import org.raltalor.collect.android.R;
import org.raltalor.collect.android.application.Collect;
import org.raltalor.collect.android.listeners.OnHelpClickListener;
import org.raltalor.collect.android.logic.FormHelpPreference;
import org.raltalor.collect.android.views.ClickableImageSpan;
import org.raltalor.collect.android.views.ClickableMovementMethod;

/**
 * Base of the question widgets: shows the question's label (with the required marker and a help
 * icon when the app holds help for it) and its guidance text; subclasses add the answer views.
 */
public abstract class QuestionWidget extends LinearLayout {

    protected final FormEntryPrompt prompt;

    public QuestionWidget(Context context, FormEntryPrompt prompt) {
        super(context);
        this.prompt = prompt;
        setOrientation(VERTICAL);
        int padding = getResources().getDimensionPixelSize(R.dimen.question_padding_start);
        setPadding(padding, padding, padding, padding);

        // The label is added before any subclass view, so it always sits at the top of the
        // vertical layout.
        TextView questionText = createText(context, R.dimen.question_text);
        setLabel(questionText, getLabel(context, prompt), prompt);
        addView(questionText);

        String guidance = prompt.getHelpText();
        if (guidance != null && guidance.trim().length() > 0) {
            TextView guidanceText = createText(context, R.dimen.answer_text);
            guidanceText.setText(guidance);
            addView(guidanceText);
        }
    }

    private TextView createText(Context context, int sizeRes) {
        TextView textView = new AppCompatTextView(context);
        textView.setId(newUniqueId());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(sizeRes));
        textView.setTextColor(ContextCompat.getColor(context, R.color.question_text));
        return textView;
    }

    private static CharSequence getLabel(Context context, FormEntryPrompt prompt) {
        // A missing long text becomes an empty label. For a required question, the text is
        // formatted with the mandatory indicator through a string resource and the result is
        // parsed as HTML, so markup in the text is rendered too.
        String text = prompt.getLongText() == null ? "" : prompt.getLongText();
        return prompt.isRequired()
                ? Html.fromHtml(context.getString(R.string.question_mandatory_label, text,
                        context.getString(R.string.question_mandatory_indicator)))
                : text;
    }

    /**
     * Shows the label, with a tappable help icon after it when the caption's appearance names
     * stored help ("help-id-X"); tapping it opens the help through the app's listener.
     */
    public static void setLabel(TextView textView, CharSequence label, FormEntryCaption caption) {
        Context context = textView.getContext();
        String helpText = getHelpText(context, caption.getAppearanceHint());
        OnHelpClickListener listener = Collect.getInstance().getOnHelpClickListener();
        Drawable icon = ContextCompat.getDrawable(context, R.drawable.ic_info_outline);
        if (helpText == null || listener == null || icon == null) {
            textView.setText(label);
            return;
        }
        // A drawable's bounds start empty, so without this the span would draw nothing.
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        // Two spaces are appended and the span covers only the last one, so the icon takes that
        // space while the first keeps a gap after the label.
        SpannableStringBuilder builder = new SpannableStringBuilder(label).append("  ");
        builder.setSpan(new ClickableImageSpan(icon) {
            @Override
            public void onClick(TextView widget) {
                // helpText was looked up when the label was set, so a later change to stored help
                // is not seen until setLabel runs again.
                Collect.getInstance().getHelpClickEvent().setValue(caption);
                listener.onHelpClick(widget.getContext(), caption.getLongText(), helpText);
            }
        }, builder.length() - 1, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
        // The movement method is what routes taps on the text to the span's onClick.
        textView.setMovementMethod(ClickableMovementMethod.getInstance());
    }

    /**
     * Help stored for the last "help-id-X" token of an appearance, or null.
     */
    private static String getHelpText(Context context, String appearance) {
        if (appearance == null) {
            return null;
        }
        String helpText = null;
        FormHelpPreference helpPreference = new FormHelpPreference(context);
        // Tokens are split on whitespace, and a later match wins only when help is stored for it.
        // With "help-id-a help-id-b" and help stored only for a, a's text is returned. An empty
        // appearance gives one empty token and so null.
        for (String token : appearance.trim().split("\\s+")) {
            if (FormHelpPreference.isHelpID(token)) {
                String text = helpPreference.get(FormHelpPreference.getHelpID(token));
                helpText = text == null ? helpText : text;
            }
        }
        return helpText;
    }

    public static int newUniqueId() {
        return View.generateViewId();
    }

    public FormEntryPrompt getPrompt() {
        return prompt;
    }

    /**
     * The answer shown, or null when there is none.
     */
    public abstract IAnswerData getAnswer();

    public abstract void clearAnswer();

    public abstract void setFocus(Context context);

    /**
     * True when a fling over this widget is the widget's own gesture rather than a page turn.
     */
    public boolean suppressFlingGesture(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Returning false lets every fling turn the page unless a subclass claims it.
        return false;
    }
}
