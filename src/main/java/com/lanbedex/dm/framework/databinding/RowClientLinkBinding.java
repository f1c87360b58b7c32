/*
 * Wraps one client-link row whose root is a RelativeLayout and which holds a CircleImageView and
 * three TextViews. Inflation and binding are split into separate steps. The inflate overloads
 * create the hierarchy and delegate to bind, while bind alone serves views that are already
 * inflated. bind either returns a binding with every field resolved or throws a
 * NullPointerException that names the first absent id.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.views.CircleImageView;

public final class RowClientLinkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView rowClientLinkClients;

  /**
   * The child with this id must be a CircleImageView or a subclass of it; any other View type
   * fails when bind assigns the lookup result.
   */
  @NonNull
  public final CircleImageView rowClientLinkImage;

  @NonNull
  public final TextView rowClientLinkName;

  @NonNull
  public final TextView rowClientLinkRole;

  private RowClientLinkBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView rowClientLinkClients, @NonNull CircleImageView rowClientLinkImage,
      @NonNull TextView rowClientLinkName, @NonNull TextView rowClientLinkRole) {
    this.rootView = rootView;
    this.rowClientLinkClients = rowClientLinkClients;
    this.rowClientLinkImage = rowClientLinkImage;
    this.rowClientLinkName = rowClientLinkName;
    this.rowClientLinkRole = rowClientLinkRole;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowClientLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // This delegates with a null parent and no attach, so the caller must add the returned root to
    // a container itself if it needs one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowClientLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. Attaching is done by parent.addView only when asked, so a
    // true attachToParent with a null parent is not allowed.
    View root = inflater.inflate(R.layout.row_client_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowClientLinkBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The lookup order is clients, image, name, role. With image and role both missing, the
      // exception names image, because the block is left at the first failure.
      id = R.id.row_client_link_clients;
      TextView rowClientLinkClients = ViewBindings.findChildViewById(rootView, id);
      if (rowClientLinkClients == null) {
        break missingId;
      }

      id = R.id.row_client_link_image;
      CircleImageView rowClientLinkImage = ViewBindings.findChildViewById(rootView, id);
      if (rowClientLinkImage == null) {
        break missingId;
      }

      id = R.id.row_client_link_name;
      TextView rowClientLinkName = ViewBindings.findChildViewById(rootView, id);
      if (rowClientLinkName == null) {
        break missingId;
      }

      id = R.id.row_client_link_role;
      TextView rowClientLinkRole = ViewBindings.findChildViewById(rootView, id);
      if (rowClientLinkRole == null) {
        break missingId;
      }

      // The root must be a RelativeLayout. A different root type passed to bind throws
      // ClassCastException here after all four children were found.
      return new RowClientLinkBinding((RelativeLayout) rootView, rowClientLinkClients,
          rowClientLinkImage, rowClientLinkName, rowClientLinkRole);
    }
    // The failing id is turned into its package:type/name string so the message points to the
    // exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
