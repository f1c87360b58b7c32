/*
 * Stores a currency code string under the currencyCode key in the default shared preferences,
 * falling back to USD when unset. Its private constructor means instances come only from
 * loadPreference.
 */
package org.raltalor.collect.android.preferences;

import android.content.Context;

public class CurrencyCodePreference extends StringPreference {

    private static final String KEY = "currencyCode";
    private static final String DEFAULT = "USD";

    public static CurrencyCodePreference loadPreference(Context context) {
        return new CurrencyCodePreference(context);
    }

    private CurrencyCodePreference(Context context) {
        super(context);
    }

    @Override
    protected String getKey() {
        return KEY;
    }

    @Override
    protected String getDefault() {
        return DEFAULT;
    }
}
