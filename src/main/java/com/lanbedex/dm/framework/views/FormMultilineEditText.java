/*
 * Text form field that differs from its parent only by passing 4 to the inherited setMaxLines at
 * construction, capping it at four lines.
 */
package com.lanbedex.dm.framework.views;

import android.content.Context;
import android.text.SpannableStringBuilder;

public class FormMultilineEditText extends FormEditText {

    public FormMultilineEditText(Context context, String property, String hint, SpannableStringBuilder labelText, boolean mandatoryField, boolean showError, int position) {
        super(context, property, hint, labelText, mandatoryField, showError, position);
        setMaxLines(4);
    }
}
