/*
 * Presents a boolean form field as a themed switch labelled with the widget's display text, and
 * stores its state as the strings "1" and "0".
 */
package com.lanbedex.dm.framework.views.dynamicforms;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.SpannableStringBuilder;
import android.view.ContextThemeWrapper;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import com.lanbedex.dm.framework.R;

public class FormSwitch extends FormWidget {

    public static final String SWITCH_YES = "1";
    public static final String SWITCH_NO = "0";
    private final SwitchCompat switchCompat;

    public FormSwitch(Context context, String propertyName, SpannableStringBuilder displayText, boolean isMandatoryField, int position, String resultsKey) {
        super(context, propertyName, displayText, isMandatoryField, position, resultsKey);

        // The hint colour comes from a throwaway EditText, so the switch text matches text-field
        // hints.
        ColorStateList hintTextColour = new EditText(context).getHintTextColors();

        switchCompat = new SwitchCompat(new ContextThemeWrapper(context, R.style.dynamic_layout_switch));
        switchCompat.setTextColor(hintTextColour);
        switchCompat.setText(getDisplayText());

        layout.addView(switchCompat);
    }

    @Override
    public String getValue() {
        boolean checked = switchCompat.isChecked();
        return checked ? SWITCH_YES : SWITCH_NO;
    }

    @Override
    public void setHint(String hint) {
        switchCompat.setHint(hint);
    }

    @Override
    public void setValue(String value) {
        // Only "1" turns the switch on; null, "0" or any other string leaves it off.
        boolean isOn = SWITCH_YES.equals(value);
        switchCompat.setChecked(isOn);
    }

    @Override
    public boolean isErrorShowing() {
        return false;
    }

    /**
     * A switch always has a value, so it passes validation even when mandatory and never shows an
     * error.
     */
    @Override
    public boolean isFieldValid(boolean setDisplayError, FormWidget.ErrorCallback errorCallback) {
        return true;
    }
}
