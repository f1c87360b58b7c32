/*
 * Inflates the dynamic_form_footer layout, whose root is itself a TextView, and exposes it as
 * dynamicFormFooterText. bind performs no child lookup; it only casts the root and stores it.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanbedex.dm.framework.R;

@SuppressWarnings("unused")
public final class DynamicFormFooterBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView dynamicFormFooterText;

  private DynamicFormFooterBinding(@NonNull TextView rootView,
      @NonNull TextView dynamicFormFooterText) {
    this.rootView = rootView;
    this.dynamicFormFooterText = dynamicFormFooterText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicFormFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicFormFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the TextView root for bind; a true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.dynamic_form_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicFormFooterBinding bind(@NonNull View rootView) {
    // The explicit check turns a null root into a NullPointerException with the message rootView,
    // before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the footer text itself, so the field and getRoot() are the same object. A
    // non-TextView root throws ClassCastException here.
    TextView textView = (TextView) rootView;

    return new DynamicFormFooterBinding((TextView) rootView, textView);
  }
}
