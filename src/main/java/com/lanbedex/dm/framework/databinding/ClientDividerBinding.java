/*
 * Binds the client divider layout, a LinearLayout holding a plain divider View and a text label.
 * inflate builds the layout detached, optionally adds it to parent, and hands it to bind. bind
 * requires both children and otherwise throws with the missing ID's name.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;

public final class ClientDividerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View clientDivider;

  @NonNull
  public final TextView clientDividerText;

  private ClientDividerBinding(@NonNull LinearLayout rootView, @NonNull View clientDivider,
      @NonNull TextView clientDividerText) {
    this.rootView = rootView;
    this.clientDivider = clientDivider;
    this.clientDividerText = clientDividerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClientDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClientDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding the view afterwards means root is always the divider layout,
    // so bind receives the right view whether or not it was attached.
    View root = inflater.inflate(R.layout.client_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClientDividerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.client_divider;
      // The divider is typed as plain View, so any view class with this ID satisfies the lookup.
      View clientDivider = ViewBindings.findChildViewById(rootView, id);
      if (clientDivider == null) {
        break missingId;
      }

      id = R.id.client_divider_text;
      TextView clientDividerText = ViewBindings.findChildViewById(rootView, id);
      if (clientDividerText == null) {
        break missingId;
      }

      return new ClientDividerBinding((LinearLayout) rootView, clientDivider, clientDividerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
