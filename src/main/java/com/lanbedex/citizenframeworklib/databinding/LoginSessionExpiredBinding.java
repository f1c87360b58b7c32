/*
 * Wraps the login_session_expired layout, a CardView, and exposes only its root, with no child
 * fields. bind therefore does no lookups and can fail only on a null root or one that is not a
 * CardView.
 */
package com.lanbedex.citizenframeworklib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.lanbedex.citizenframeworklib.R;

public final class LoginSessionExpiredBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  private LoginSessionExpiredBinding(@NonNull CardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginSessionExpiredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginSessionExpiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout params only, and attachment happens through addView. A
    // true attachToParent with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.login_session_expired, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginSessionExpiredBinding bind(@NonNull View rootView) {
    // The annotation does not stop a null at run time, so this check reports it by name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    return new LoginSessionExpiredBinding((CardView) rootView);
  }
}
