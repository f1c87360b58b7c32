/*
 * Wraps a client row used in role tabs, whose root is a RelativeLayout. It holds an ImageView, a
 * CircleImageView, two TextViews and a plain View. Creating the hierarchy and resolving the
 * children are separate steps: the inflate overloads build row_client_role_tab and then call bind,
 * and bind alone handles views that are already inflated. bind either returns a binding with all
 * five references set or throws for the first absent id. Several of these ids also occur in the
 * other client row bindings, and each lookup here only searches beneath the root it is given.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.views.CircleImageView;

public final class RowClientRoleTabBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView rowClientCautions;

  @NonNull
  public final CircleImageView rowClientImage;

  @NonNull
  public final TextView rowClientName;

  @NonNull
  public final TextView rowClientRole;

  /**
   * The field is typed as plain View, so bind only requires that some view with this id exists;
   * any widget class is accepted.
   */
  @NonNull
  public final View rowClientSpecialCautionAnchor;

  private RowClientRoleTabBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView rowClientCautions, @NonNull CircleImageView rowClientImage,
      @NonNull TextView rowClientName, @NonNull TextView rowClientRole,
      @NonNull View rowClientSpecialCautionAnchor) {
    this.rootView = rootView;
    this.rowClientCautions = rowClientCautions;
    this.rowClientImage = rowClientImage;
    this.rowClientName = rowClientName;
    this.rowClientRole = rowClientRole;
    this.rowClientSpecialCautionAnchor = rowClientSpecialCautionAnchor;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowClientRoleTabBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes no parent and does not attach, so the returned root has no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowClientRoleTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView by hand means parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.row_client_role_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowClientRoleTabBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The checks run in the order cautions, image, name, role, anchor. For example, if role and
      // anchor are both missing, role is named, because the block is left at the first failure.
      id = R.id.row_client_cautions;
      ImageView rowClientCautions = ViewBindings.findChildViewById(rootView, id);
      if (rowClientCautions == null) {
        break missingId;
      }

      id = R.id.row_client_image;
      CircleImageView rowClientImage = ViewBindings.findChildViewById(rootView, id);
      if (rowClientImage == null) {
        break missingId;
      }

      id = R.id.row_client_name;
      TextView rowClientName = ViewBindings.findChildViewById(rootView, id);
      if (rowClientName == null) {
        break missingId;
      }

      id = R.id.row_client_role;
      TextView rowClientRole = ViewBindings.findChildViewById(rootView, id);
      if (rowClientRole == null) {
        break missingId;
      }

      id = R.id.row_client_special_caution_anchor;
      // Because the target type is View, this lookup cannot fail on type. Only a missing id leads
      // to the error.
      View rowClientSpecialCautionAnchor = ViewBindings.findChildViewById(rootView, id);
      if (rowClientSpecialCautionAnchor == null) {
        break missingId;
      }

      // All five children are resolved at this point. The root must be a RelativeLayout for the
      // cast to succeed.
      return new RowClientRoleTabBinding((RelativeLayout) rootView, rowClientCautions,
          rowClientImage, rowClientName, rowClientRole, rowClientSpecialCautionAnchor);
    }
    // The id of the first missing child is resolved to its resource name and placed in the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
