/*
 * Shows the NumberPicker for a NumberPickerPreference, bounded from 0 to a maximum passed in
 * through the fragment arguments, and on a positive close saves the chosen number and notifies the
 * preference's change listener.
 */
package com.lanbedex.dm.framework.views;

import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import androidx.preference.PreferenceDialogFragmentCompat;

import com.lanbedex.dm.framework.R;

public class NumberPickerPreferenceDialog extends PreferenceDialogFragmentCompat
{
    private static final String ARG_MAX_VALUE = "maxValue";
    private NumberPicker picker;

    public static NumberPickerPreferenceDialog newInstance(String key, int maxValue)
    {
        final NumberPickerPreferenceDialog fragment = new NumberPickerPreferenceDialog();
        final Bundle b = new Bundle(1);
        // ARG_KEY is the base class's argument that getPreference() uses to find the preference,
        // so the key must match a preference on the host screen.
        b.putString(ARG_KEY, key);
        b.putInt(ARG_MAX_VALUE, maxValue);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected void onBindDialogView(View view)
    {
        super.onBindDialogView(view);

        NumberPickerPreference preference = (NumberPickerPreference) getPreference();
        picker = view.findViewById(R.id.edit);

        picker.setMinValue(NumberPickerPreference.MIN_VALUE);
        int maxValue = getArguments().getInt(ARG_MAX_VALUE);
        picker.setMaxValue(maxValue);
        int currentValue = preference.getPersistedInt(0);
        // Clamps a stored value above the maximum, e.g. stored 150 with a maximum of 100 shows
        // 100; lower values pass through unchanged.
        currentValue = (currentValue <= maxValue) ? currentValue : maxValue;
        picker.setValue(currentValue);

        // With wrapping off, scrolling past the maximum does not jump back to 0.
        picker.setWrapSelectorWheel(false);
    }

    @Override
    public void onDialogClosed(boolean saveSelection)
    {
        if (saveSelection)
        {
            NumberPickerPreference preference = (NumberPickerPreference) getPreference();

            int selectedValue = picker.getValue();
            preference.setValue(selectedValue);
            // The value is already persisted before this call, and the listener's boolean result
            // is ignored, so the change stays even if the listener rejects it.
            preference.callChangeListener(selectedValue);
        }
    }

}
