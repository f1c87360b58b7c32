/*
 * String preference kept in the default shared preferences of a Context. get returns the stored
 * value, or the subclass default when the key is absent, and set writes through apply.
 */
package org.raltalor.collect.android.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public abstract class StringPreference {
    private final SharedPreferences sharedPreferences;

    public StringPreference(Context context) {
        this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    protected abstract String getKey();

    protected abstract String getDefault();

    public String get() {
        return sharedPreferences.getString(getKey(), getDefault());
    }

    public void set(String value) {
        // apply updates the in-memory value at once and persists it asynchronously.
        sharedPreferences.edit()
            .putString(getKey(), value)
            .apply();
    }
}
