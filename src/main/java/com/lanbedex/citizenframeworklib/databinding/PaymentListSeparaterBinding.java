/*
 * Wraps the payment_list_separater layout, whose root is itself a TextView, and exposes that root
 * a second time as the separator text. bind does no lookups, so it fails only on a null root or
 * one that is not a TextView.
 */
package com.lanbedex.citizenframeworklib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanbedex.citizenframeworklib.R;

public final class PaymentListSeparaterBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same object as rootView, because bind passes the one cast TextView as both arguments.
   */
  @NonNull
  public final TextView separaterText;

  private PaymentListSeparaterBinding(@NonNull TextView rootView,
      @NonNull TextView separaterText) {
    this.rootView = rootView;
    this.separaterText = separaterText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentListSeparaterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentListSeparaterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout params only, and addView attaches on request. A true
    // attachToParent with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.payment_list_separater, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentListSeparaterBinding bind(@NonNull View rootView) {
    // The annotation is not checked at run time, so a null root is caught here with a named
    // message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here.
    TextView textView = (TextView) rootView;

    return new PaymentListSeparaterBinding((TextView) rootView, textView);
  }
}
