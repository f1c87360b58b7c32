/*
 * Stores a per-user default tab index for one form type in that user's own shared preferences.
 */
package com.lanbedex.dm.framework.forms;

import android.content.Context;

import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import org.raltalor.collect.android.preferences.IntPreference;

public class FormTypeTabPreference extends IntPreference {

    private final String type;

    FormTypeTabPreference(final Context context, final String userID, final String type) {
        super(LanbedexSharedPreferences.openUserSharedPreferences(userID, context));
        this.type = type;
    }

    @Override
    protected String getKey() {
        // For example, type "form" gives the key "form_formTypeDefaultTab".
        return type + "_formTypeDefaultTab";
    }

    @Override
    protected Integer getDefault() {
        // Tab 0 is used until a value has been saved.
        return 0;
    }
}
