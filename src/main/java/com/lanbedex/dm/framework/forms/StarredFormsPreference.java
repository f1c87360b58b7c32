/*
 * Keeps the IDs of starred forms for one form type as a per-user string set, stored in that user's
 * shared preferences.
 */
package com.lanbedex.dm.framework.forms;

import android.content.Context;

import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashSet;
import java.util.Set;

import org.raltalor.collect.android.preferences.StringSetPreference;

public class StarredFormsPreference extends StringSetPreference {

    /**
     * Source-only annotation marking strings meant to be one of the TYPE_ constants below; it is
     * not kept in compiled classes.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FormType {
    }

    public static final String TYPE_CASE_FORM = "form";
    public static final String TYPE_ASSESSMENT = "assessment";

    private final String type;

    StarredFormsPreference(final Context context, final String userID, final @FormType String type) {
        super(LanbedexSharedPreferences.openUserSharedPreferences(userID, context));
        this.type = type;
    }

    @Override
    protected String getKey() {
        // For example, TYPE_ASSESSMENT gives the key "assessment_starred_ids".
        return type + "_starred_ids";
    }

    @Override
    protected Set<String> getDefault() {
        // A new empty set is returned on each call, so callers never share one mutable default.
        return new HashSet<>();
    }
}
