/*
 * Inflates the dynamic_form_spinner layout, whose root is itself a Spinner, and exposes it as
 * dynamicFormSpinner. bind performs no child lookup; it rejects a null root and then casts it.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanbedex.dm.framework.R;

@SuppressWarnings("unused")
public final class DynamicFormSpinnerBinding implements ViewBinding {
  @NonNull
  private final Spinner rootView;

  @NonNull
  public final Spinner dynamicFormSpinner;

  private DynamicFormSpinnerBinding(@NonNull Spinner rootView,
      @NonNull Spinner dynamicFormSpinner) {
    this.rootView = rootView;
    this.dynamicFormSpinner = dynamicFormSpinner;
  }

  @Override
  @NonNull
  public Spinner getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicFormSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicFormSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the Spinner root itself for bind; when attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.dynamic_form_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicFormSpinnerBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView, before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The Spinner is the root, so dynamicFormSpinner and getRoot() hold one object. Any other root
    // type throws ClassCastException.
    Spinner spinner = (Spinner) rootView;

    return new DynamicFormSpinnerBinding((Spinner) rootView, spinner);
  }
}
