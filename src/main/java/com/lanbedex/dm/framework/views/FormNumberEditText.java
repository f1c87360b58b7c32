/*
 * Text form field whose only change from its parent is the input type.
 */
package com.lanbedex.dm.framework.views;

import android.content.Context;
import android.text.InputType;
import android.text.SpannableStringBuilder;

public class FormNumberEditText extends FormEditText {
    public FormNumberEditText(Context context, String property, String hint, SpannableStringBuilder labelText, boolean mandatoryField, boolean showError, int position) {
        super(context, property, hint, labelText, mandatoryField, showError, position);
    }

    @Override
    protected int getInputType() {
        // TYPE_CLASS_NUMBER without signed or decimal flags asks for a keyboard of plain digits.
        return InputType.TYPE_CLASS_NUMBER;
    }
}
