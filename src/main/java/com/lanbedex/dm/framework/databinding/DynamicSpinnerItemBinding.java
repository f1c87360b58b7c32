/*
 * Wraps the dynamic_spinner_item layout, whose root is a single TextView. The inflate overloads
 * create that view and pass it to bind, which exposes the same object both through getRoot and as
 * text1.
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

/**
 * A view binding class for the dynamic_spinner_item.xml layout file.
 *
 * See https://developer.android.com/topic/libraries/view-binding for more information.
 */
public final class DynamicSpinnerItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same object as rootView: the layout's root TextView is also its only bound view.
   */
  @NonNull
  public final TextView text1;

  private DynamicSpinnerItemBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the TextView itself; returning parent instead
    // would fail the cast in bind.
    View root = inflater.inflate(R.layout.dynamic_spinner_item, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicSpinnerItemBinding bind(@NonNull View rootView) {
    // Fails with the message rootView before the cast below is attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup happens here; a view of any other type throws ClassCastException.
    TextView text1 = (TextView) rootView;

    return new DynamicSpinnerItemBinding((TextView) rootView, text1);
  }
}
