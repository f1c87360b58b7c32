/*
 * Binds a layout that is a single TextView, so the root and the sessionTimeoutAlertMessage field
 * refer to the same view and no child lookup is needed.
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

public final class SessionTimeoutAlertBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView sessionTimeoutAlertMessage;

  private SessionTimeoutAlertBinding(@NonNull TextView rootView,
      @NonNull TextView sessionTimeoutAlertMessage) {
    this.rootView = rootView;
    this.sessionTimeoutAlertMessage = sessionTimeoutAlertMessage;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SessionTimeoutAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SessionTimeoutAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.session_timeout_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SessionTimeoutAlertBinding bind(@NonNull View rootView) {
    // With no child lookup, this check is the only guard before the cast; a null root gives a
    // NullPointerException whose message is "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is reused as the message view, so both fields hold one object. A root of another
    // type fails here with ClassCastException.
    TextView sessionTimeoutAlertMessage = (TextView) rootView;

    return new SessionTimeoutAlertBinding((TextView) rootView, sessionTimeoutAlertMessage);
  }
}
