/*
 * Builds one radio button per choice, checks the one whose value equals the stored answer's string
 * form, and keeps the buttons mutually exclusive itself in onCheckedChanged. getAnswer reads the
 * first checked button. A choice button answers with its SelectChoice, while the extra invalid
 * entry answers with the stored answer unchanged. Subclasses hook onChoiceSelected to react to a
 * pick.
 */
package org.raltalor.collect.android.widgets;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

import org.javarosa.core.model.SelectChoice;
import org.javarosa.core.model.data.IAnswerData;
import org.javarosa.core.model.data.SelectOneData;
import org.javarosa.core.model.data.helper.Selection;
import org.javarosa.form.api.FormEntryPrompt;
import org.raltalor.collect.android.views.DMRadioButtonGroup;

/**
 * A single-choice question shown as radio buttons. A stored answer that is no longer among the
 * choices shows as a checked "invalid selection" entry, or is dropped with the
 * "clearInvalidSelections" appearance.
 */
public class SelectOneWidget extends BaseSelectWidget implements CompoundButton.OnCheckedChangeListener {

    private final List<RadioButton> buttons = new ArrayList<>();
    /**
     * Kept only for the invalid entry; null when the stored value matched a choice or there was
     * none.
     */
    private IAnswerData invalidAnswer;

    public SelectOneWidget(Context context, FormEntryPrompt prompt, boolean readOnlyOverride) {
        super(context, prompt);
        boolean readOnly = prompt.isReadOnly() || readOnlyOverride;
        IAnswerData answer = prompt.getAnswerValue();
        String selectedValue = answer == null ? null : answer.uncast().getString();

        DMRadioButtonGroup group = new DMRadioButtonGroup(context);
        boolean found = false;
        for (SelectChoice choice : prompt.getSelectChoices()) {
            // With no stored answer selectedValue is null and equals never matches, so nothing
            // starts checked.
            boolean checked = choice.getValue().equals(selectedValue);
            found |= checked;
            buttons.add(group.addButton(prompt.getSelectChoiceText(choice), readOnly, choice, checked, this, true));
        }
        // With clearInvalidSelections an unmatched value checks no button, so getAnswer returns
        // null and the old answer is dropped.
        if (selectedValue != null && !found && !isClearInvalidSelectionAppearanceActive(prompt)) {
            invalidAnswer = answer;
            buttons.add(group.addButton(getInvalidItemText(), readOnly, null, true, this, true));
        }
        addView(group);
    }

    /**
     * Keeps one button checked: the one just checked by the user.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            return;
        }
        for (RadioButton button : buttons) {
            // Unchecking a button fires this callback again with false, which returns at once, so
            // there is no loop.
            if (button != buttonView && button.isChecked()) {
                button.setChecked(false);
            }
        }
        onChoiceSelected();
    }

    /**
     * Called after the user picks a choice.
     */
    protected void onChoiceSelected() {
    }

    @Override
    public IAnswerData getAnswer() {
        for (RadioButton button : buttons) {
            if (button.isChecked()) {
                Object choice = button.getTag();
                // A null tag marks the invalid entry, which answers with the kept stored value.
                return choice == null ? invalidAnswer : new SelectOneData(new Selection((SelectChoice) choice));
            }
        }
        return null;
    }

    @Override
    public void clearAnswer() {
        // The invalid entry is unchecked too; invalidAnswer stays set but is returned only if that
        // entry is checked again.
        for (RadioButton button : buttons) {
            button.setChecked(false);
        }
    }

    @Override
    public void setFocus(Context context) {
        // Radio choices need no keyboard, so focusing this question hides it.
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            inputManager.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener listener) {
        // Attached to each button so that a long press on any choice reaches the listener.
        for (RadioButton button : buttons) {
            button.setOnLongClickListener(listener);
        }
    }
}
