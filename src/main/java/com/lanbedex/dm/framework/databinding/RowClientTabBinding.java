/*
 * Wraps a client tab row whose root is a RelativeLayout and which holds an ImageView, a
 * CircleImageView, a TextView and a plain View. The inflate overloads build row_client_tab and
 * pass the root to bind. bind resolves the four children in a fixed order and either constructs
 * the binding or throws a NullPointerException that names the first absent id. Once built, the
 * binding's fields are final and non-null.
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

public final class RowClientTabBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView rowClientCautions;

  @NonNull
  public final CircleImageView rowClientImage;

  @NonNull
  public final TextView rowClientName;

  /**
   * Only the presence of this id is checked. Since the field is a plain View, any widget type in
   * the layout satisfies it.
   */
  @NonNull
  public final View rowClientSpecialCautionAnchor;

  private RowClientTabBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView rowClientCautions, @NonNull CircleImageView rowClientImage,
      @NonNull TextView rowClientName, @NonNull View rowClientSpecialCautionAnchor) {
    this.rootView = rootView;
    this.rowClientCautions = rowClientCautions;
    this.rowClientImage = rowClientImage;
    this.rowClientName = rowClientName;
    this.rowClientSpecialCautionAnchor = rowClientSpecialCautionAnchor;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowClientTabBinding inflate(@NonNull LayoutInflater inflater) {
    // This delegates with a null parent and false, leaving the root unattached and without layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowClientTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. parent.addView does that only for a true
    // attachToParent, which requires a non-null parent.
    View root = inflater.inflate(R.layout.row_client_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowClientTabBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The lookup order is cautions, image, name, anchor. If image and anchor are both absent,
      // the message names image, since it is checked second.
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

      id = R.id.row_client_special_caution_anchor;
      View rowClientSpecialCautionAnchor = ViewBindings.findChildViewById(rootView, id);
      if (rowClientSpecialCautionAnchor == null) {
        break missingId;
      }

      // This line is reached only when all four lookups succeeded. A root that is not a
      // RelativeLayout throws ClassCastException here.
      return new RowClientTabBinding((RelativeLayout) rootView, rowClientCautions, rowClientImage,
          rowClientName, rowClientSpecialCautionAnchor);
    }
    // The failing id becomes its package:type/name string so the exception identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
