/*
 * Email variant of FormEditText that only changes the keyboard input type; the parent constructor
 * reads getInputType, so the override takes effect as the field is built, and validation and value
 * handling are inherited.
 */
package com.lanbedex.dm.framework.views.dynamicforms;

import android.content.Context;
import android.text.InputType;
import android.text.SpannableStringBuilder;

public class FormEmail extends FormEditText {
    public FormEmail(Context context, String propertyName, String hint, SpannableStringBuilder label, boolean mandatoryField, final boolean showError, int position, String resultsKey) {
        super(context, propertyName, hint, label, mandatoryField, showError, position, resultsKey);
    }

    /**
     * The email variation flag is returned together with TYPE_CLASS_TEXT.
     */
    @Override
    protected int getInputType() {
        return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
    }
}
