/*
 * Per-user string set of starred form type external IDs, kept apart for case forms and assessments
 * by prefixing the key with the type, such as "form_starred_ids".
 */
package com.lanbedex.dm.framework.forms.types;

import android.content.Context;

import androidx.annotation.StringDef;

import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashSet;
import java.util.Set;

import org.raltalor.collect.android.preferences.StringSetPreference;

public class StarredFormsPreference extends StringSetPreference {
	public static final String TYPE_CASE_FORM = "form";
	public static final String TYPE_ASSESSMENT = "assessment";

	/**
	 * Source-only StringDef, so lint flags a constructor type that is not one of the two
	 * constants.
	 */
	@StringDef({
		TYPE_CASE_FORM,
		TYPE_ASSESSMENT
	})
	@Retention(RetentionPolicy.SOURCE)
	public @interface FormType {}

	private final String type;

	public StarredFormsPreference(final Context context, final String authName, final @FormType String type) {
		super(LanbedexSharedPreferences.openUserSharedPreferences(authName, context));
		this.type = type;
	}

	@Override
	protected String getKey() {
		return type + "_starred_ids";
	}

	/**
	 * Returns a new empty set on each call, so no default instance is shared between calls.
	 */
	@Override
	protected Set<String> getDefault() {
		return new HashSet<>();
	}
}
