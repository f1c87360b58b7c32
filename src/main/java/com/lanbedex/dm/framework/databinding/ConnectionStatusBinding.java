/*
 * Binds the connection status layout, which is inflated straight into a parent supplied by the
 * caller rather than as a standalone tree. The binding's root is that parent. bind finds the
 * dismiss image and the status text among its descendants and throws with the missing ID's name if
 * either is absent.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;

public final class ConnectionStatusBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView connectionStatusDismiss;

  @NonNull
  public final TextView connectionStatusText;

  private ConnectionStatusBinding(@NonNull View rootView,
      @NonNull ImageView connectionStatusDismiss, @NonNull TextView connectionStatusText) {
    this.rootView = rootView;
    this.connectionStatusDismiss = connectionStatusDismiss;
    this.connectionStatusText = connectionStatusText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectionStatusBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The NonNull annotation is not enforced at run time, so a null parent is rejected here, with
    // a message naming it, before inflation is attempted.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent. bind is then given parent
    // itself, so the binding refers to views inside the caller's container.
    inflater.inflate(R.layout.connection_status, parent);
    return bind(parent);
  }

  @NonNull
  public static ConnectionStatusBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.connection_status_dismiss;
      ImageView connectionStatusDismiss = ViewBindings.findChildViewById(rootView, id);
      if (connectionStatusDismiss == null) {
        break missingId;
      }

      id = R.id.connection_status_text;
      TextView connectionStatusText = ViewBindings.findChildViewById(rootView, id);
      if (connectionStatusText == null) {
        break missingId;
      }

      return new ConnectionStatusBinding(rootView, connectionStatusDismiss, connectionStatusText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
