/*
 * Wraps the row_dynamic_details_form layout, whose root is a DynamicDataRow, and exposes an end
 * icon, a circular image and a label and value pair of text views. Inflating and binding share one
 * path: inflate builds the view tree and hands it to bind. bind resolves the four children by id
 * in a fixed order and constructs the holder only when all of them exist. Because the root field
 * is typed as DynamicDataRow, callers reach that view's own methods through getRoot without
 * casting.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.views.CircleImageView;
import com.lanbedex.dm.framework.views.dynamicforms.DynamicDataRow;

public final class RowDynamicDetailsFormBinding implements ViewBinding {
  @NonNull
  private final DynamicDataRow rootView;

  @NonNull
  public final ImageView rowDynamicDetailsFormEndIcon;

  @NonNull
  public final CircleImageView rowDynamicDetailsFormImage;

  @NonNull
  public final TextView rowDynamicDetailsFormLabel;

  @NonNull
  public final TextView rowDynamicDetailsFormValue;

  private RowDynamicDetailsFormBinding(@NonNull DynamicDataRow rootView,
      @NonNull ImageView rowDynamicDetailsFormEndIcon,
      @NonNull CircleImageView rowDynamicDetailsFormImage,
      @NonNull TextView rowDynamicDetailsFormLabel, @NonNull TextView rowDynamicDetailsFormValue) {
    this.rootView = rootView;
    this.rowDynamicDetailsFormEndIcon = rowDynamicDetailsFormEndIcon;
    this.rowDynamicDetailsFormImage = rowDynamicDetailsFormImage;
    this.rowDynamicDetailsFormLabel = rowDynamicDetailsFormLabel;
    this.rowDynamicDetailsFormValue = rowDynamicDetailsFormValue;
  }

  @Override
  @NonNull
  public DynamicDataRow getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDynamicDetailsFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent: the root gets no container layout params and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDynamicDetailsFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true the view is added by hand
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.row_dynamic_details_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDynamicDetailsFormBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.row_dynamic_details_form_end_icon;
      // Lookup order decides which id is reported when several are missing. The end icon is
      // checked first, so a layout lacking both the end icon and the label reports only the end
      // icon.
      ImageView rowDynamicDetailsFormEndIcon = ViewBindings.findChildViewById(rootView, id);
      if (rowDynamicDetailsFormEndIcon == null) {
        break missingId;
      }

      id = R.id.row_dynamic_details_form_image;
      // The view under this id must actually be a CircleImageView. The lookup's generic result is
      // narrowed on assignment, so a different view class here fails with ClassCastException.
      CircleImageView rowDynamicDetailsFormImage = ViewBindings.findChildViewById(rootView, id);
      if (rowDynamicDetailsFormImage == null) {
        break missingId;
      }

      id = R.id.row_dynamic_details_form_label;
      TextView rowDynamicDetailsFormLabel = ViewBindings.findChildViewById(rootView, id);
      if (rowDynamicDetailsFormLabel == null) {
        break missingId;
      }

      id = R.id.row_dynamic_details_form_value;
      TextView rowDynamicDetailsFormValue = ViewBindings.findChildViewById(rootView, id);
      if (rowDynamicDetailsFormValue == null) {
        break missingId;
      }

      // Casting the root to DynamicDataRow requires the layout's top element to be that class.
      return new RowDynamicDetailsFormBinding((DynamicDataRow) rootView,
          rowDynamicDetailsFormEndIcon, rowDynamicDetailsFormImage, rowDynamicDetailsFormLabel,
          rowDynamicDetailsFormValue);
    }
    // id holds the id of the first lookup that returned null, so the message names exactly that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
