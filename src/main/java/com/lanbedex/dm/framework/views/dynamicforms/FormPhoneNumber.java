package com.lanbedex.dm.framework.views.dynamicforms;

import android.content.Context;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.widget.EditText;

import org.raltalor.collect.android.utilities.DMPhoneTextWatcher;

/**
 * Phone number field whose input is formatted as the user types.
 */
public class FormPhoneNumber extends FormEditText {

    private DMPhoneTextWatcher phoneTextWatcher = new DMPhoneTextWatcher();

    public FormPhoneNumber(Context context, String key, String hintOverride,
                           SpannableStringBuilder promptStr, boolean readOnly, boolean mandatory, int position,
                           String mandatoryAppearance) {
        super(context, key, hintOverride, promptStr, readOnly, mandatory, position, mandatoryAppearance);

        init();
    }

    private void init() {
        getInput().addTextChangedListener(phoneTextWatcher);
    }

    /**
     * The watcher is detached while the stored value is written, so it does not reformat the
     * stored value; it is reattached afterwards for user typing.
     */
    @Override
    public void setValue(String value) {
        EditText input = getInput();
        input.removeTextChangedListener(phoneTextWatcher);
        super.setValue(value);
        input.addTextChangedListener(phoneTextWatcher);
    }

    @Override
    protected int getInputType() {
        return InputType.TYPE_CLASS_PHONE;
    }
}
