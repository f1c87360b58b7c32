/*
 * Wraps the row_address_prediction layout, whose root is itself a TextView, so the holder has no
 * child fields and bind performs no id lookups; getRoot is the only way to reach the view.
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

public final class RowAddressPredictionBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private RowAddressPredictionBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAddressPredictionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAddressPredictionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.row_address_prediction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAddressPredictionBinding bind(@NonNull View rootView) {
    // Fails fast with a plain rootView message, since no lookup would otherwise trip over null; a
    // root that is not a TextView throws ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RowAddressPredictionBinding((TextView) rootView);
  }
}
