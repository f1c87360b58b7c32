/*
 * Integer preference stored in the default shared preferences of a Context or in any given
 * SharedPreferences. Each read and write asks the subclass for the key and fallback value.
 */
package org.raltalor.collect.android.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public abstract class IntPreference extends BasePreference<Integer>{
    private final SharedPreferences sharedPreferences;

    public IntPreference(Context context) {
        this(PreferenceManager.getDefaultSharedPreferences(context));
    }

    public IntPreference(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    public Integer get() {
        // A null default from getDefault would throw on unboxing.
        return sharedPreferences.getInt(getKey(), getDefault());
    }

    public void set(Integer value) {
        // A null value throws on unboxing for putInt.
        sharedPreferences.edit().putInt(getKey(), value).apply();
    }
}
