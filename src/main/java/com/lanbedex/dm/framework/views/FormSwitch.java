package com.lanbedex.dm.framework.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.SpannableStringBuilder;
import android.view.ContextThemeWrapper;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import com.lanbedex.dm.framework.R;

/**
 * Two-state field stored as "1" (on) or "0" (off).
 */
public class FormSwitch extends FormWidget {
    public static final String SWITCH_NO = "0";
    public static final String SWITCH_YES = "1";
    private final SwitchCompat switchCompat;

    public FormSwitch(Context context, String fieldId, SpannableStringBuilder fieldLabel, boolean isMandatory,
                      int fieldPosition) {
        super(context, fieldId, fieldLabel, isMandatory, fieldPosition);

        ColorStateList hintTextColors = new EditText(context).getHintTextColors();
        ContextThemeWrapper dateContext = new ContextThemeWrapper(context, R.style.dynamic_layout_switch);
        switchCompat = new SwitchCompat(dateContext);
        switchCompat.setTextColor(hintTextColors);
        // Uses hint colours so the switch text looks like the hints of other fields.
        switchCompat.setText(getDisplayText());

        layout.addView(switchCompat);
    }

    @Override
    public String getValue() {
        return switchCompat.isChecked() ? SWITCH_YES : SWITCH_NO;
    }

    @Override
    public void setHint(String hint) {
        switchCompat.setHint(hint);
    }

    @Override
    public void setValue(String value) {
        // Only "1" turns the switch on; null, "" or any other text turns it off.
        boolean isChecked = SWITCH_YES.equals(value);
        switchCompat.setChecked(isChecked);
    }

    @Override
    public boolean isErrorShowing() {
        return false;
    }

    /**
     * Always valid: the field is always treated as answered and never shows an error.
     */
    @Override
    public boolean isFieldValid(boolean showErrors, ErrorCallback errorCallback) {
        // switches do not support mandatory
        return true;
    }
}
