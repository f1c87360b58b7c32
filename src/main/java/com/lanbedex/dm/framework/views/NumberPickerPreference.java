/*
 * Stores an integer preference edited in a dialog with OK and Cancel buttons and a number-picker
 * layout; NumberPickerPreferenceDialog reads the stored int through the widened getPersistedInt
 * and writes the choice back through setValue.
 */
package com.lanbedex.dm.framework.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

import com.lanbedex.dm.framework.R;

public class NumberPickerPreference extends DialogPreference
{
    public static final int MIN_VALUE = 0;
    public static final int DEFAULT_MAX_VALUE = 100;

    private Integer value;

    public NumberPickerPreference(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        setLayout();
    }

    private void setLayout()
    {
        setPositiveButtonText(android.R.string.ok);
        setNegativeButtonText(android.R.string.cancel);

        setDialogIcon(null);
    }

    @Override
    public int getDialogLayoutResource()
    {
        return R.layout.preference_number_picker;
    }

    @Override
    protected void onSetInitialValue(boolean restore, Object defaultValue)
    {
        // Default resolution: a Number is cast to Integer, any other non-null value is parsed from
        // its string, e.g. "5" gives 5, and null keeps 1.
        int lDefaultValue = 1;
        if (defaultValue instanceof Number)
        {
            lDefaultValue = (Integer) defaultValue;
        }
        else if (defaultValue != null)
        {
            lDefaultValue = Integer.parseInt(defaultValue.toString());
        }

        if (restore)
        {
            value = getPersistedInt(lDefaultValue);
        }
        else
        {
            value = (Integer) defaultValue;
        }
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index)
    {
        // Returns 1 when the attribute has no integer value.
        return a.getInt(index, 1);
    }

    public int getPreference()
    {
        // Falls back to 0 when nothing is stored, not the default of 1 used elsewhere in this
        // class.
        return getPersistedInt(0);
    }

    public void setValue(int selectedValue)
    {
        value = selectedValue;

        // Persists straight away, so the stored int changes even before any change listener is
        // told.
        persistInt(selectedValue);
    }

    // Widened to public so the dialog fragment can read the stored value
    @Override
    public int getPersistedInt(int defaultReturnValue)
    {
        return super.getPersistedInt(defaultReturnValue);
    }
}
