package com.lanbedex.dm.framework.views.dynamicforms;

import android.content.Context;
import android.text.InputType;
import android.text.SpannableStringBuilder;

/**
 * Email form field that differs from FormEditText only in its input type.
 */
public class FormEmail extends FormEditText {
    public FormEmail(Context context, String contentDescription, String field, SpannableStringBuilder label, boolean mandatoryField, final boolean showInputKeyboard, int questionIndex, String defaultValue) {
        super(context, contentDescription, field, label, mandatoryField, showInputKeyboard, questionIndex, defaultValue);
    }

    /**
     * The email variation flag is returned together with TYPE_CLASS_TEXT.
     */
    @Override
    protected int getInputType() {
        return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
    }
}
