/*
 * A form text field that allows up to four lines of input, with everything else inherited.
 */
package com.lanbedex.dm.framework.views.dynamicforms;

import android.content.Context;
import android.text.SpannableStringBuilder;

public class FormMultilineEditText extends FormEditText {

    public FormMultilineEditText(Context context, String propertyName, String hint, SpannableStringBuilder labelText,
                                 boolean required, boolean showError, int position, String resultsKey) {
        super(context, propertyName, hint, labelText, required, showError, position, resultsKey);

        setMaxLines(4);
    }

}
