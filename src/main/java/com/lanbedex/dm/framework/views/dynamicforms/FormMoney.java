/*
 * A form text field for money amounts. It swaps in a MoneyEditText as the input and sets that
 * input's currency code from the saved currency preference when the field is built.
 */
package com.lanbedex.dm.framework.views.dynamicforms;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.widget.EditText;

import org.raltalor.collect.android.preferences.CurrencyCodePreference;
import org.raltalor.collect.android.views.MoneyEditText;

public class FormMoney extends FormEditText {

    public FormMoney(Context context, String propertyName, String hint, SpannableStringBuilder labelText,
                     boolean required, boolean showError, int position, String resultsKey) {
        super(context, propertyName, hint, labelText, required, showError, position, resultsKey);

        ((MoneyEditText) getInput()).setCurrencyCode(CurrencyCodePreference.loadPreference(context).get());
    }

    @Override
    protected EditText createInput(Context context) {
        return new MoneyEditText(context);
    }
}
