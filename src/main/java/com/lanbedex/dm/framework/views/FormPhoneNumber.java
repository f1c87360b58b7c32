/*
 * Phone number form field with a phone keyboard and a DMPhoneTextWatcher attached to its input for
 * as long as the user types.
 */
package com.lanbedex.dm.framework.views;

import android.content.Context;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.widget.EditText;

import org.raltalor.collect.android.utilities.DMPhoneTextWatcher;

public class FormPhoneNumber extends FormEditText {
    private DMPhoneTextWatcher phoneTextWatcher;

    public FormPhoneNumber(Context context, String property, String hint, SpannableStringBuilder labelText, boolean mandatoryField, boolean showError, int position) {
        super(context, property, hint, labelText, mandatoryField, showError, position);
        phoneTextWatcher = new DMPhoneTextWatcher();
        init();
    }

    @Override
    protected int getInputType() {
        return InputType.TYPE_CLASS_PHONE;
    }

    private void init() {
        getInput().addTextChangedListener(phoneTextWatcher);
    }

    @Override
    public void setValue(String value) {
        EditText input = getInput();
        // The watcher is detached while a value is written from code, so the value is stored as
        // given. It is then reattached for later typing.
        input.removeTextChangedListener(phoneTextWatcher);
        super.setValue(value);
        input.addTextChangedListener(phoneTextWatcher);
    }
}
