package com.lanbedex.dm.framework.views;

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
    public FormSSN(Context context, String fieldId, String hint, SpannableStringBuilder fieldLabel,
            boolean isMandatoryField, boolean showError, boolean mask, int fieldPosition) {
        super(context, fieldId, hint, fieldLabel, isMandatoryField, showError, fieldPosition);
        // The watcher inserts dividers as the user types; the 11-character limit leaves room for 9
        // digits and 2 dividers, e.g. 123-45-6789.
        this.input.addTextChangedListener(new SSNFormattingTextWatcher(this.input));

        InputFilter.LengthFilter filter = new InputFilter.LengthFilter(11);
        this.input.setFilters(new InputFilter[]{filter});
        // The phone keypad offers digits and the divider character.
        this.input.setInputType(getInputType());

        // mask the input if necessary
        if (mask) {
            this.textInputLayout.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
            this.input.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    public void setValue(String value) {
        super.setValue(value);

        // remove dashes after setting new value if needed
        EditText ssnEditText = getInput();
        String ssnWithDashes = ssnEditText.getText().toString();
        // Dividers are removed after the base setValue, so the text stays divider-free even if the
        // watcher added them.
        ssnEditText.setText(ssnWithDashes.replaceAll(getContext().getString(R.string.ssn_divider), ""));
    }

    @Override
    protected int getInputType() {
        return InputType.TYPE_CLASS_PHONE;
    }
}
