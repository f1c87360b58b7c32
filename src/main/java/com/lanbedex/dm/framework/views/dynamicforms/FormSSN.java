/*
 * A social security number text field that formats input with a watcher, caps its length at 11
 * characters and can mask the value behind a show/hide toggle.
 */
package com.lanbedex.dm.framework.views.dynamicforms;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.lanbedex.dm.framework.R;
import com.google.android.material.textfield.TextInputLayout;

import org.raltalor.collect.android.views.SSNFormattingTextWatcher;

public class FormSSN extends FormEditText {

    public FormSSN(Context context, String key, String hint, SpannableStringBuilder label,
                   boolean mandatoryField, boolean showError, boolean secure, int position,
                   String resultsKey) {
        super(context, key, hint, label, mandatoryField, showError, position,
                resultsKey);
        input.addTextChangedListener(new SSNFormattingTextWatcher(input));
        InputFilter inputFilter = new InputFilter.LengthFilter(11);
        // setFilters replaces the whole filter array, so only this length filter applies to the
        // input.
        input.setFilters(new InputFilter[]{inputFilter});
        input.setInputType(getInputType());

        // In secure mode the text is masked, and the password-toggle end icon lets the user reveal
        // it.
        if (secure) {
            textInputLayout.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
            input.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    public void setValue(String value) {
        super.setValue(value);
        EditText input = getInput();
        // After the base class writes the value, every match of the divider resource, used as a
        // regular expression, is removed and the text is set again, which passes through the
        // formatting watcher added in the constructor.
        input.setText(input.getText().toString()
                .replaceAll(getContext().getString(R.string.ssn_divider), ""));
    }

    @Override
    protected int getInputType() {
        // Uses the phone keypad for digit entry.
        return InputType.TYPE_CLASS_PHONE;
    }
}
