package com.lanbedex.dm.framework.views.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

import com.lanbedex.dm.framework.R;

/**
 * Preference holding a single int picked in a dialog, persisted through the standard int
 * preference storage.
 */
public class NumberPickerPreference extends DialogPreference {

  private Integer initialValue;
  public static final int MIN_VALUE = 0, DEFAULT_MAX_VALUE = 100;

  //constructor
  public NumberPickerPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
    setLayout();
  }

  //initialize
  private void setLayout() {
    setPositiveButtonText(android.R.string.ok);
    setNegativeButtonText(android.R.string.cancel);
    setDialogIcon(null);
  }

  // overriding to set the layout
  @Override
  public int getDialogLayoutResource() {
    return R.layout.preference_number_picker;
  }

  /**
   * With no default attribute the fallback is 1. A non-numeric string default makes parseInt throw
   * NumberFormatException, and a Number default that is not an Integer makes the cast throw
   * ClassCastException.
   */
  @Override
  protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
    int def = 1;
    if (defaultValue instanceof Number) {
      def = (Integer)defaultValue;
    } else if (defaultValue != null) {
      def = Integer.parseInt(defaultValue.toString());
    }
    // When not restoring, the raw default is stored, so it is null when no default was given, even
    // though def holds 1.
    initialValue = restoreValue ? getPersistedInt(def) : (Integer)defaultValue;
  }

  /**
   * A missing default attribute reads as 1, matching the fallback in onSetInitialValue.
   */
  @Override
  protected Object onGetDefaultValue(TypedArray attributes, int index) {
    return attributes.getInt(index, 1);
  }

  /**
   * Reads 0 when nothing has been persisted yet, not the declared default.
   */
  public int getPreference() {
    return getPersistedInt(0);
  }

  /**
   * Used to set the current value from the {PreferenceDialogFragment} where the number picker
   * is shown. It will persist the value, otherwise it wouldn't get the last chosen value and
   * always use the initial value.
   */
  public void setValue(int value) {
    initialValue = value;
    persistInt(value);
  }

  @Override
  public int getPersistedInt(int defaultValue) {
    return super.getPersistedInt(defaultValue);
  }

}
