/*
 * Wraps the form_client_multi_select layout, whose only content is a RecyclerView root with no
 * bound children. The inflate overloads create the RecyclerView and hand it to bind, which
 * null-checks it, casts it and stores it for getRoot.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lanbedex.dm.framework.R;

/**
 * A view binding class for the form_client_multi_select.xml layout file.
 *
 * See https://developer.android.com/topic/libraries/view-binding for more information.
 */
public final class FormClientMultiSelectBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  private FormClientMultiSelectBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FormClientMultiSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormClientMultiSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the RecyclerView itself rather than parent.
    View root = inflater.inflate(R.layout.form_client_multi_select, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormClientMultiSelectBinding bind(@NonNull View rootView) {
    // A null argument fails here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if rootView is not a RecyclerView.
    return new FormClientMultiSelectBinding((RecyclerView) rootView);
  }
}
