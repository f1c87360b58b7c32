/*
 * Stores a per-user integer under a key built from the form type, defaulting to index 0, the first
 * tab.
 */
package com.lanbedex.dm.framework.forms.types;

import android.content.Context;

import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import org.raltalor.collect.android.preferences.IntPreference;

/**
 * Shared preference that stores the default form type tab index
 */

public class FormTypeTabPreference extends IntPreference {
	private final String type;

	FormTypeTabPreference(final Context context, final String authName, final String type) {
		super(LanbedexSharedPreferences.openUserSharedPreferences(authName, context));
		this.type = type;
	}

	@Override
	protected String getKey() {
		// For example, type "form" gives the key "form_formTypeDefaultTab", so each form type
		// keeps its own tab.
		return type + "_formTypeDefaultTab";
	}

	@Override
	protected Integer getDefault() {
		return 0;
	}
}
