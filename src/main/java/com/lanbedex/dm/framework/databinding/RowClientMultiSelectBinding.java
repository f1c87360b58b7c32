/*
 * Wraps one selectable client row whose root is a RelativeLayout and which holds a CheckBox, a
 * CircleImageView and two TextViews. Each inflate overload builds the row_client_multi_select
 * hierarchy and passes its root to bind. bind resolves the four children by id in a fixed order,
 * and either constructs the binding or throws for the first id it cannot find. The fields are
 * final and assigned only in the private constructor, so they keep pointing at the same views for
 * the binding's whole life.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.views.CircleImageView;

public final class RowClientMultiSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field is typed as CheckBox, so the layout child under row_client_multi_select_checkbox
   * must be a CheckBox or a subclass of it. Otherwise the assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final CheckBox rowClientMultiSelectCheckbox;

  @NonNull
  public final CircleImageView rowClientMultiSelectImage;

  @NonNull
  public final TextView rowClientMultiSelectName;

  @NonNull
  public final TextView rowClientMultiSelectRole;

  private RowClientMultiSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox rowClientMultiSelectCheckbox,
      @NonNull CircleImageView rowClientMultiSelectImage,
      @NonNull TextView rowClientMultiSelectName, @NonNull TextView rowClientMultiSelectRole) {
    this.rootView = rootView;
    this.rowClientMultiSelectCheckbox = rowClientMultiSelectCheckbox;
    this.rowClientMultiSelectImage = rowClientMultiSelectImage;
    this.rowClientMultiSelectName = rowClientMultiSelectName;
    this.rowClientMultiSelectRole = rowClientMultiSelectRole;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowClientMultiSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // This passes a null parent and false, so the root is returned unattached and without layout
    // params taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowClientMultiSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflation and attaching stay separate steps.
    // addView runs only for a true attachToParent, which needs a non-null parent.
    View root = inflater.inflate(R.layout.row_client_multi_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowClientMultiSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The checks run in the order checkbox, image, name, role. If the checkbox and the role are
      // both missing, the exception names the checkbox id, since it is checked first.
      id = R.id.row_client_multi_select_checkbox;
      CheckBox rowClientMultiSelectCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (rowClientMultiSelectCheckbox == null) {
        break missingId;
      }

      id = R.id.row_client_multi_select_image;
      CircleImageView rowClientMultiSelectImage = ViewBindings.findChildViewById(rootView, id);
      if (rowClientMultiSelectImage == null) {
        break missingId;
      }

      id = R.id.row_client_multi_select_name;
      TextView rowClientMultiSelectName = ViewBindings.findChildViewById(rootView, id);
      if (rowClientMultiSelectName == null) {
        break missingId;
      }

      id = R.id.row_client_multi_select_role;
      TextView rowClientMultiSelectRole = ViewBindings.findChildViewById(rootView, id);
      if (rowClientMultiSelectRole == null) {
        break missingId;
      }

      // Construction happens only after all four lookups succeed. The root cast requires the
      // layout root to be a RelativeLayout.
      return new RowClientMultiSelectBinding((RelativeLayout) rootView,
          rowClientMultiSelectCheckbox, rowClientMultiSelectImage, rowClientMultiSelectName,
          rowClientMultiSelectRole);
    }
    // The numeric id that failed is resolved to its resource name so the exception message says
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
