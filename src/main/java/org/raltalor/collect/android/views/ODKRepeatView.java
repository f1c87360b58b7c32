/*
 * Builds a vertical prompt that asks whether to add another repeat instance. It shows a group
 * heading, a help message and Yes/No radio buttons. The help text comes from a descendant question
 * whose appearance contains "repeat-prompt": its choice valued "initial" is used when the last
 * repeat count is zero, and "subsequent" otherwise. String resources are used when that text is
 * missing or empty. Checking a button updates the shared radioButtons list and reports the Yes
 * state through the callback, and shouldCreateRepeat and isValid later read the same buttons.
 */
package org.raltalor.collect.android.views;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import org.javarosa.core.model.IFormElement;
import org.javarosa.core.model.QuestionDef;
import org.javarosa.core.model.SelectChoice;
import org.javarosa.core.services.locale.Localizer;
import org.raltalor.collect.android.R;
import org.raltalor.collect.android.application.Collect;
import org.raltalor.collect.android.logic.FormController;

public class ODKRepeatView extends DMRadioButtonGroup implements CompoundButton.OnCheckedChangeListener {

    /**
     * The buttons are found again by comparing their tags by reference against these same
     * constants.
     */
    private static final String TAG_YES = "TAG_YES";
    private static final String TAG_NO = "TAG_NO";
    private final List<RadioButton> radioButtons = new ArrayList<>();
    private LinearLayout.LayoutParams layoutParams;
    private int startPadding;
    private int textStartPadding;
    /**
     * This is the initial choice. Null starts with No checked, and any non-null value makes
     * isValid true without looking at the buttons.
     */
    private Boolean selected;
    private RepeatOptionChangeCallback callback;

    public interface RepeatOptionChangeCallback {
        void onChange(boolean shouldCreateRepeat);
    }

    /**
     * The paddings are read before addContent because the heading, help and button views are
     * padded with them.
     */
    public ODKRepeatView(Context context, FormController formController, Boolean selected, RepeatOptionChangeCallback callback) {
        super(context);

        Resources resources = context.getResources();

        startPadding = resources.getDimensionPixelSize(R.dimen.question_padding_start);
        textStartPadding = resources.getDimensionPixelSize(R.dimen.repeat_question_text_start_padding);
        this.selected = selected;
        this.callback = callback;

        addContent(formController, context);
    }

    private void addContent(FormController formController, Context context) {
        // A top padding of 7 is in raw pixels, not a dimension resource.
        setPadding(startPadding, 7, 0, 0);
        layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // A last repeat count of zero selects the initial message instead of the subsequent one.
        boolean firstRepeat = formController.getLastRepeatCount() == 0;
        IFormElement formElement = formController.getCaptionPrompt().getFormElement();
        RepeatData repeatData = parseRepeatMessages(formElement);
        String initialMessage = repeatData == null ? null : repeatData.initialMessage;
        String subsequentMessage = repeatData == null ? null : repeatData.subsequentMessage;

        // Missing or empty labels fall back to the app's default strings, so the help view never
        // gets null text.
        if (initialMessage == null || initialMessage.length() == 0) {
            initialMessage = context.getString(R.string.repeat_group_add_initial_message);
        }
        if (subsequentMessage == null || subsequentMessage.length() == 0) {
            subsequentMessage = context.getString(R.string.repeat_group_add_message);
        }

        addHeadingView(formController.getLastGroupText());

        if (firstRepeat) {
            addHelpView(context, initialMessage);
        } else {
            addHelpView(context, subsequentMessage);
        }

        // Yes starts checked only when selected is TRUE, and No when it is null or FALSE, so
        // exactly one button starts checked.
        addRadioButton(R.string.repeat_group_add_yes, TAG_YES, selected != null && selected);
        addRadioButton(R.string.repeat_group_add_no, TAG_NO, selected == null || !selected);
    }

    /**
     * Searches depth first. A child that is a QuestionDef whose appearance contains
     * "repeat-prompt" is returned at once; otherwise the child's subtree is searched before its
     * next sibling. Returns null when nothing matches, for example a group holding only plain
     * questions.
     */
    private RepeatData parseRepeatMessages(IFormElement elem) {
        List<? extends IFormElement> children = elem.getChildren();
        if (children == null || children.isEmpty()) {
            return null;
        }

        for (IFormElement child : children) {
            if (FormController.appearanceContainsElement(child.getAppearanceAttr(), "repeat-prompt") && (child instanceof QuestionDef)) {
                QuestionDef qd = (QuestionDef) child;
                String initialMessage = getChoiceLabel(qd, "initial");
                String subsequentMessage = getChoiceLabel(qd, "subsequent");
                // Only the two messages are read from the form here, and the other two fields are
                // fixed to false.
                return new RepeatData(initialMessage, subsequentMessage, false, false);
            }

            RepeatData repeatData = parseRepeatMessages(child);
            if (repeatData != null) {
                return repeatData;
            }
        }
        return null;
    }

    private class RepeatData {
        private final String initialMessage;
        private final String subsequentMessage;
        private final boolean mandatory;
        private final Boolean defaultValue;

        private RepeatData(String initialMessage, String subsequentMessage, boolean mandatory, Boolean defaultValue) {
            this.initialMessage = initialMessage;
            this.subsequentMessage = subsequentMessage;
            this.mandatory = mandatory;
            this.defaultValue = defaultValue;
        }
    }

    private void addRadioButton(int textId, String tag, boolean checked) {
        // Passes this view as the listener argument so that check changes can reach
        // onCheckedChanged.
        RadioButton radioButton = addButton(textId, false, tag, checked, this, false);
        radioButtons.add(radioButton);

        radioButton.setPadding(0, 0, 0, 5);
        addView(radioButton, layoutParams);
    }

    private void addHeadingView(String text) {
        Context context = getContext();

        View groupHeader = LayoutInflater.from(context).inflate(R.layout.group_header, this, false);
        // GONE removes the help icon from layout, while INVISIBLE hides the delete icon but keeps
        // its space.
        groupHeader.findViewById(R.id.group_header_help).setVisibility(View.GONE);
        groupHeader.findViewById(R.id.group_header_delete).setVisibility(View.INVISIBLE);

        TextView headerText = groupHeader.findViewById(R.id.group_header_text);
        headerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.group_text));
        headerText.setTextColor(ContextCompat.getColor(context, R.color.group_heading_text));
        headerText.setPadding(textStartPadding, 0, 0, 5);

        headerText.setText(text);
        addView(groupHeader, layoutParams);
    }

    private void addHelpView(Context context, String text) {
        TextView helpView = new AppCompatTextView(context);
        helpView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.question_text));
        helpView.setHorizontallyScrolling(false);
        helpView.setText(text);
        helpView.setTextColor(ContextCompat.getColor(context, R.color.question_text));
        helpView.setPadding(textStartPadding, 0, 0, 5);

        addView(helpView, layoutParams);
    }

    /**
     * Returns the label of the choice whose value equals choiceName. It returns null when the
     * element is not a QuestionDef or has no such choice.
     */
    public static String getChoiceLabel(IFormElement question, String choiceName) {
        if (question instanceof QuestionDef) {
            SelectChoice selectChoice = ((QuestionDef) question).getChoiceForValue(choiceName);
            if (selectChoice != null) {
                return getChoiceText(selectChoice);
            }
        }
        return null;
    }

    /**
     * Prefers the localized text for the choice's text ID in the form's current locale. If the
     * localizer or the text ID is missing, it falls back to the inline label text. It relies on
     * the app-wide form controller already having a form loaded.
     */
    public static String getChoiceText(SelectChoice sc) {
        String textID = sc.getTextID();

        Localizer localizer = Collect.getInstance().getFormController().getFormDef().getLocalizer();

        if (localizer != null && textID != null) {
            return localizer.getRawText(localizer.getLocale(),textID);
        } else {
            return sc.getLabelInnerText();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking also fires this listener. Returning early keeps the setChecked(false) calls
        // in the loop below from starting their own passes.
        if (!isChecked) {
            return;
        }

        // Keeps single selection by hand: the button whose id matches the event stays checked and
        // the others are cleared. The callback fires once per event, when the loop reaches Yes,
        // with its new state; for example, tapping No reports false.
        for (RadioButton radioButton : radioButtons) {
            radioButton.setChecked(radioButton.getId() == buttonView.getId());

            if (radioButton.getTag() == TAG_YES) {
                callback.onChange(radioButton.isChecked());
            }
        }
    }

    /**
     * Returns the Yes button's checked state, or false if no Yes button was added.
     */
    public boolean shouldCreateRepeat() {
        for (RadioButton radioButton : radioButtons) {
            if (radioButton.getTag() == TAG_YES) {
                return radioButton.isChecked();
            }
        }
        return false;
    }

    /**
     * A non-null initial selection counts as answered; otherwise at least one button must be
     * checked.
     */
    public boolean isValid() {
        if (selected != null) {
            return true;
        }
        for (RadioButton radioButton : radioButtons) {
            if (radioButton.isChecked()) {
                return true;
            }
        }
        return false;
    }
}
