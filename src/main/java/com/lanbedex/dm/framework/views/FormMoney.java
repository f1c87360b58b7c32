/*
 * Text form field for an amount of money, using its own layout and the currency code saved in
 * preferences.
 */
package com.lanbedex.dm.framework.views;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.lanbedex.dm.framework.R;

import org.raltalor.collect.android.preferences.CurrencyCodePreference;
import org.raltalor.collect.android.views.MoneyEditText;

public class FormMoney extends FormEditText {
    public FormMoney(Context context, String property, String hint, SpannableStringBuilder labelText, boolean mandatoryField, boolean showError, int position) {
        super(context, property, hint, labelText, mandatoryField, showError, position);
        // The currency is read only once, at construction. The cast assumes that
        // dynamic_form_money supplies a MoneyEditText as the input.
        String selectedCurrencyCode = CurrencyCodePreference.loadPreference(context).get();
        ((MoneyEditText) getInput()).setCurrencyCode(selectedCurrencyCode);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.dynamic_form_money;
    }
}
