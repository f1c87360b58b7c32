/*
 * Binds the row_select_client layout: a LinearLayout root with a CircleImageView and a name
 * TextView. inflate creates the row, optionally adds it to the given parent and passes it to bind;
 * bind finds the image and then the name by ID and returns a holder only when both exist,
 * otherwise it throws a NullPointerException with the missing ID's resource name.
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
import com.lanbedex.dm.framework.views.CircleImageView;

public final class RowSelectClientBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView rowSelectClientImage;

  @NonNull
  public final TextView rowSelectClientName;

  private RowSelectClientBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView rowSelectClientImage, @NonNull TextView rowSelectClientName) {
    this.rootView = rootView;
    this.rowSelectClientImage = rowSelectClientImage;
    this.rowSelectClientName = rowSelectClientName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSelectClientBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attaching off, so the caller must add
    // the root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSelectClientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_select_client, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSelectClientBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view and reports its ID.
    int id;
    missingId: {
      id = R.id.row_select_client_image;
      // The generic lookup is cast to CircleImageView here; a different view class under this ID
      // fails with ClassCastException instead of the missing-ID path.
      CircleImageView rowSelectClientImage = ViewBindings.findChildViewById(rootView, id);
      if (rowSelectClientImage == null) {
        break missingId;
      }

      id = R.id.row_select_client_name;
      TextView rowSelectClientName = ViewBindings.findChildViewById(rootView, id);
      if (rowSelectClientName == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new RowSelectClientBinding((LinearLayout) rootView, rowSelectClientImage,
          rowSelectClientName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
