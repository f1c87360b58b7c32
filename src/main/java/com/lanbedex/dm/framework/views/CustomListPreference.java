/*
 * ListPreference subclass with no behavior of its own: both constructors pass their arguments
 * unchanged to the matching super constructors.
 */
package com.lanbedex.dm.framework.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.ListPreference;

/**
 * Customized list preference.
 */
public class CustomListPreference extends ListPreference
{
    public CustomListPreference(final Context context)
    {
        super(context);
    }

    public CustomListPreference(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
    }
}
