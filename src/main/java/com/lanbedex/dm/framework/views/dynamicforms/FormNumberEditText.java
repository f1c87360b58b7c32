/*
 * A form text field whose input type is the numeric class, so the keyboard offers digits rather
 * than full text.
 */
package com.lanbedex.dm.framework.views.dynamicforms;

import android.content.Context;
import android.text.InputType;
import android.text.SpannableStringBuilder;

public class FormNumberEditText extends FormEditText {

    public FormNumberEditText(Context context, String propertyName, String hint, SpannableStringBuilder labelText,
                              boolean required, boolean showError, int position, String resultsKey) {
        super(context, propertyName, hint, labelText, required, showError, position, resultsKey);
    }

    @Override
    protected int getInputType() {
        // Numbers only, without the flags for a sign or a decimal point.
        return InputType.TYPE_CLASS_NUMBER;
    }
}
