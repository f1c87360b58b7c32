/*
 * Email-address variant of the form text field: the constructor passes everything through, and
 * only the input type differs, which initFields picks up because it calls getInputType() while the
 * base constructor runs.
 */
package com.lanbedex.dm.framework.views;

import android.content.Context;
import android.text.InputType;
import android.text.SpannableStringBuilder;

public class FormEmail extends FormEditText {

    public FormEmail(final Context context, final String property, final String hint, final SpannableStringBuilder labelText, final boolean mandatoryField,
                        final boolean showError, final int position) {

        super(context, property, hint, labelText, mandatoryField, showError, position);
    }

    /**
     * Gives TYPE_CLASS_TEXT with the email variation bits, and this replaces the default
     * type entirely.
     */
    @Override
    protected int getInputType() {
        return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
    }
}
