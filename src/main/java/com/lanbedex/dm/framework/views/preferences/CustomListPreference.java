/*
 * A ListPreference subclass that adds no behaviour of its own and only exposes the constructors
 * for code and for XML inflation.
 */
package com.lanbedex.dm.framework.views.preferences;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.ListPreference;

public class CustomListPreference extends ListPreference {

    public CustomListPreference(Context context) {
        super(context);
    }

    public CustomListPreference(Context context, AttributeSet attrs) {
        super(context,attrs);
    }
}
