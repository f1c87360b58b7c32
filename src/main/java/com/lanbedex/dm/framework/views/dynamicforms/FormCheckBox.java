/*
 * A form field backed by one CheckBox, with a FormWidgetLabel placed above it in the widget's
 * layout. Its state is serialised as "1" or "0". It never reports an error and always validates.
 */
package com.lanbedex.dm.framework.views.dynamicforms;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.ContextThemeWrapper;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.lanbedex.dm.framework.R;

public class FormCheckBox extends FormWidget {
    private final CheckBox checkBox;

    public FormCheckBox(Context context, String propertyName, SpannableStringBuilder labelText, boolean isMandatoryField, int position, String resultsKey) {
        super(context, propertyName, labelText, isMandatoryField, position, resultsKey);

        FormWidgetLabel formWidgetLabel = new FormWidgetLabel(context, getDisplayText(), isMandatoryField());
        // The checkbox's own text is set to the same display text that the label shows.
        checkBox = new CheckBox(new ContextThemeWrapper(context, R.style.dynamic_layout_checkbox));

        // set to dynamic text
        checkBox.setText(getDisplayText());

        formWidgetLabel.addLabelToField(layout);
        layout.addView(checkBox);
    }

    @Override
    public String getValue() {
        // Checked maps to "1" and unchecked to "0"; setValue below reverses this mapping.
        return checkBox.isChecked() ? "1" : "0";
    }

    @Override
    public void setHint(String value) {
        checkBox.setHint(value);
    }

    @Override
    public void setValue(String value) {
        // Only the exact string "1" checks the box, so "true" or " 1" leave it unchecked; value
        // must be non-null because equals is called on it.
        checkBox.setChecked(value.equals("1"));
    }

    @Override
    public boolean isErrorShowing() {
        return false;
    }

    @Override
    public boolean isFieldValid(boolean showErrors, ErrorCallback errorCallback) {
        return true;
    }

    class ChangeHandler implements CheckBox.OnCheckedChangeListener {
        private final FormWidget formWidget;

        public ChangeHandler(FormWidget formWidget) {
            this.formWidget = formWidget;
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {}
    }
}
