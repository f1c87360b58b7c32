package org.raltalor.collect.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatRadioButton;

import org.raltalor.collect.android.R;
import org.raltalor.collect.android.widgets.QuestionWidget;

/**
 * This class extends LinearLayout and represents a group of radio buttons.
 */
public class DMRadioButtonGroup extends LinearLayout {

    /**
     * Constructor for creating a DMRadioButtonGroup with a given context.
     *
     * @param context The context in which the view is created.
     */
    public DMRadioButtonGroup(Context context) {
        super(context);
        init();
    }

    /**
     * Constructor for creating a DMRadioButtonGroup with a context and attribute set.
     *
     * @param context The context in which the view is created.
     * @param attrs   The attribute set for the view.
     */
    public DMRadioButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Constructor for creating a DMRadioButtonGroup with a context, attribute set, and default style.
     *
     * @param context      The context in which the view is created.
     * @param attrs        The attribute set for the view.
     * @param defStyleAttr The default style for the view.
     */
    public DMRadioButtonGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Initialize the DMRadioButtonGroup by setting its orientation to vertical.
     */
    private void init() {
        setOrientation(VERTICAL);
    }

    /**
     * Adds a radio button to the DMRadioButtonGroup.
     *
     * @param labelId            The string resource ID for the radio button's label.
     * @param readOnly           Indicates whether the radio button should be read-only.
     * @param tag                An optional tag to associate with the radio button.
     * @param checked            Indicates whether the radio button is initially checked.
     * @param checkedChangeListener A listener to respond to checked state changes.
     * @param addToParent        Indicates whether the radio button should be added to the parent view.
     * @return The newly created radio button.
     */
    public RadioButton addButton(@StringRes int labelId, boolean readOnly, Object tag, boolean checked,
                                 CompoundButton.OnCheckedChangeListener checkedChangeListener, boolean addToParent) {
        // Resolves the label resource and hands off to the String overload.
        return addButton(getContext().getString(labelId), readOnly, tag, checked, checkedChangeListener, addToParent);
    }

    /**
     * Adds a radio button to the DMRadioButtonGroup.
     *
     * @param label              The label for the radio button.
     * @param readOnly           Indicates whether the radio button should be read-only.
     * @param tag                An optional tag to associate with the radio button.
     * @param checked            Indicates whether the radio button is initially checked.
     * @param checkedChangeListener A listener to respond to checked state changes.
     * @param addToParent        Indicates whether the radio button should be added to the parent view.
     * @return The newly created radio button.
     */
    public RadioButton addButton(String label, boolean readOnly, Object tag, boolean checked,
                                 CompoundButton.OnCheckedChangeListener checkedChangeListener, boolean addToParent) {
        Context context = getContext();

        AppCompatRadioButton radioButton = new AppCompatRadioButton(context);
        radioButton.setText(label);
        // The dimension is already in pixels, so the PX unit keeps it from being scaled a second
        // time.
        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.answer_text));
        radioButton.setTag(tag);
        // Each button gets a fresh unique id.
        radioButton.setId(QuestionWidget.newUniqueId());
        radioButton.setFocusable(!readOnly);
        // The checked state is set before the listener is attached, so the initial state does not
        // fire the listener.
        radioButton.setChecked(checked);
        radioButton.setOnCheckedChangeListener(checkedChangeListener);

        // Read-only buttons are disabled and swallow every touch, so the checked state cannot
        // change.
        if (readOnly) {
            radioButton.setClickable(false);
            radioButton.setEnabled(false);
            radioButton.setOnTouchListener((v, event) -> true);
        }

        // When addToParent is false the caller has to place the button; the group does nothing
        // more with it.
        if (addToParent) {
            addView(radioButton);
        }

        return radioButton;
    }
}
