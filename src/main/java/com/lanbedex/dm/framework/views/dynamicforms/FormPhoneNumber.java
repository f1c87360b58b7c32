/*
 * A phone-number text field that attaches a phone text watcher to its input and detaches it while
 * a stored value is written, then reattaches it.
 */
package com.lanbedex.dm.framework.views.dynamicforms;

import android.content.Context;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.widget.EditText;

import org.raltalor.collect.android.utilities.DMPhoneTextWatcher;

public class FormPhoneNumber extends FormEditText {

    private DMPhoneTextWatcher phoneTextWatcher = new DMPhoneTextWatcher();

    public FormPhoneNumber(Context context, String key, String hint,
                           SpannableStringBuilder label, boolean mandatoryField, boolean showError, int position,
                           String resultsKey) {
        super(context, key, hint, label, mandatoryField, showError, position, resultsKey);

        init();
    }

    private void init() {
        getInput().addTextChangedListener(phoneTextWatcher);
    }

    @Override
    public void setValue(String value) {
        EditText input = getInput();
        // Removing the watcher first means the value passed to setValue is written without passing
        // through it; the watcher is added back for later typing.
        input.removeTextChangedListener(phoneTextWatcher);
        super.setValue(value);
        input.addTextChangedListener(phoneTextWatcher);
    }

    @Override
    protected int getInputType() {
        // Requests the phone keypad for this input.
        return InputType.TYPE_CLASS_PHONE;
    }
}
