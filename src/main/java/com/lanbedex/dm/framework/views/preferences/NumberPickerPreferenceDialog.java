/*
 * Shows a NumberPicker dialog for a NumberPickerPreference and writes the chosen number back to
 * it. newInstance packs the preference key and the upper bound into the fragment arguments.
 * onBindDialogView sets up the picker from those arguments and the stored value, and
 * onDialogClosed saves the picker's value when the user confirms.
 */
package com.lanbedex.dm.framework.views.preferences;

import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import androidx.preference.PreferenceDialogFragmentCompat;

import com.lanbedex.dm.framework.R;

public class NumberPickerPreferenceDialog extends PreferenceDialogFragmentCompat {

  private static final String ARG_MAX_VALUE = "maxValue";
  private NumberPicker picker;

  /**
   * Create the Dialog, set the key and the maximum value
   */
  public static NumberPickerPreferenceDialog newInstance(String key, int maxValue) {
    NumberPickerPreferenceDialog fragment = new NumberPickerPreferenceDialog();
    Bundle bundle = new Bundle(1);
    // ARG_KEY is the base class's argument name, which it uses to find the preference that
    // getPreference returns.
    bundle.putString(ARG_KEY, key);
    bundle.putInt(ARG_MAX_VALUE, maxValue);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  protected void onBindDialogView(View view) {
    super.onBindDialogView(view);

      NumberPickerPreference preference = (NumberPickerPreference) getPreference();
      picker = view.findViewById(R.id.edit);
      picker.setMinValue(NumberPickerPreference.MIN_VALUE);

      int maxValue = requireArguments().getInt(ARG_MAX_VALUE);
      picker.setMaxValue(maxValue);

      // Clamps only from above. A stored 150 with a maximum of 100 shows as 100, and nothing is
      // persisted until the user confirms.
      int pickerValue = Math.min(preference.getPersistedInt(0), maxValue); // Handle old values

      picker.setValue(pickerValue);
      picker.setWrapSelectorWheel(false);
  }

  @Override
  public void onDialogClosed(boolean positiveResult) {
    if (positiveResult) {
      NumberPickerPreference preference = (NumberPickerPreference) getPreference();
      // picker is assigned in onBindDialogView, so this relies on the dialog view having been
      // bound first.
      int value = picker.getValue();
      preference.setValue(value);
      preference.callChangeListener(value);
    }
  }
}
