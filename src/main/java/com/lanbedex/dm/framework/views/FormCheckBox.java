/*
 * Shows a checkbox form field with a label above it, whose checked state is read and written as
 * the strings "1" and "0". It never reports an error, so the mandatory flag only affects how the
 * label is shown.
 */
package com.lanbedex.dm.framework.views;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.ContextThemeWrapper;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.lanbedex.dm.framework.R;

/**
 * List item with "checkbox" form field
 */
public class FormCheckBox extends FormWidget {

    private final CheckBox checkBox;

    class ChangeHandler implements CompoundButton.OnCheckedChangeListener {
        private final FormWidget formWidget;

        public ChangeHandler(FormWidget formWidget) {
            this.formWidget = formWidget;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        }
    }

    public FormCheckBox(Context context, String property, SpannableStringBuilder labelText, boolean isMandatory, int position) {
        super(context, property, labelText, isMandatory, position);

        // The same display text goes to both the label and the checkbox, and the label is added to
        // the layout before the box.
        FormWidgetLabel label = new FormWidgetLabel(context, getDisplayText(), isMandatoryField());
        checkBox = new CheckBox(new ContextThemeWrapper(context, R.style.dynamic_layout_checkbox));

        checkBox.setText(getDisplayText());
        label.addLabelToField(layout);
        layout.addView(checkBox);
    }

    @Override
    public String getValue() {
        // Checked gives "1" and unchecked gives "0".
        return checkBox.isChecked() ? "1" : "0";
    }

    @Override
    public void setHint(String value) {
        checkBox.setHint(value);
    }

    @Override
    public void setValue(String value) {
        // Only the exact string "1" checks the box; any other value, such as "true", unchecks it.
        checkBox.setChecked(value.equals("1"));
    }

    @Override
    public boolean isErrorShowing() {
        return false;
    }

    @Override
    public boolean isFieldValid(boolean showError, ErrorCallback errorCallback) {
        // Every state counts as valid, so a mandatory checkbox may be submitted unchecked.
        return true;
    }
}
