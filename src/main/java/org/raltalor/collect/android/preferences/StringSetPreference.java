/*
 * String-set preference kept in the default shared preferences or in any given SharedPreferences
 * instance. The subclass supplies the key and the default set returned when nothing is stored.
 */
package org.raltalor.collect.android.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Set;

public abstract class StringSetPreference {
    private final SharedPreferences sharedPreferences;

    public StringSetPreference(Context context) {
        this(PreferenceManager.getDefaultSharedPreferences(context));
    }

    public StringSetPreference(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    protected abstract String getKey();

    protected abstract Set<String> getDefault();

    public Set<String> get() {
        return sharedPreferences.getStringSet(getKey(), getDefault());
    }

    public void set(Set<String> value) {
        // apply updates the in-memory copy at once, so a following get sees the new set while it
        // is written to disk asynchronously.
        sharedPreferences.edit()
            .putStringSet(getKey(), value)
            .apply();
    }
}
