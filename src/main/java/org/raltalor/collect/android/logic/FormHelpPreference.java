/*
 * Keeps help texts for form field labels in a private shared-preferences file named formFieldHelp,
 * keyed by caller-chosen strings. Static helpers recognise labels with the help-id- prefix and
 * extract their id part.
 */
package org.raltalor.collect.android.logic;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;

/**
 * Stores helps for form field labels in the Android shared preferences.
 */
public class FormHelpPreference {

    private static final String HELP_ID_PREFIX = "help-id-";
    public static boolean isHelpID(String labelID) {
        return labelID.startsWith(HELP_ID_PREFIX);
    }

    public static String getHelpID(String labelID) {
        if (isHelpID(labelID)) {
            // For example, "help-id-42" splits into help, id and 42 and returns "42";
            // "help-id-a-b" returns only "a".
            return labelID.split("-")[2]; // zero based
        }
        return null;
    }

    private final SharedPreferences sharedPreferences;

    @Inject
    public FormHelpPreference(Context context) {
        sharedPreferences = context.getSharedPreferences("formFieldHelp",
            Context.MODE_PRIVATE);
    }

    public String get(String key) {
        return sharedPreferences.getString(key, null);
    }

    public void put(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    public void clear() {
        sharedPreferences.edit().clear().apply();
    }
}
