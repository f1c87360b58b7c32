/*
 * Binds the row_spinner_multi_select layout: a RelativeLayout root holding a CheckBox and a name
 * TextView. The inflate overloads build the row and hand it to bind, which resolves the checkbox
 * and then the name by ID; a holder is built only when both are found, and otherwise a
 * NullPointerException carries the resource name of the first missing ID.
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

public final class RowSpinnerMultiSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox rowSpinnerMultiSelectCheckbox;

  @NonNull
  public final TextView rowSpinnerMultiSelectName;

  private RowSpinnerMultiSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox rowSpinnerMultiSelectCheckbox,
      @NonNull TextView rowSpinnerMultiSelectName) {
    this.rootView = rootView;
    this.rowSpinnerMultiSelectCheckbox = rowSpinnerMultiSelectCheckbox;
    this.rowSpinnerMultiSelectName = rowSpinnerMultiSelectName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSpinnerMultiSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSpinnerMultiSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout parameters; when attachToParent is true it must be
    // non-null, because addView is called on it next.
    View root = inflater.inflate(R.layout.row_spinner_multi_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSpinnerMultiSelectBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view and reports its ID.
    int id;
    missingId: {
      id = R.id.row_spinner_multi_select_checkbox;
      // If the view under this ID is not a CheckBox, the cast on assignment throws
      // ClassCastException rather than breaking out.
      CheckBox rowSpinnerMultiSelectCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (rowSpinnerMultiSelectCheckbox == null) {
        break missingId;
      }

      id = R.id.row_spinner_multi_select_name;
      TextView rowSpinnerMultiSelectName = ViewBindings.findChildViewById(rootView, id);
      if (rowSpinnerMultiSelectName == null) {
        break missingId;
      }

      return new RowSpinnerMultiSelectBinding((RelativeLayout) rootView,
          rowSpinnerMultiSelectCheckbox, rowSpinnerMultiSelectName);
    }
    // id is the last ID assigned, which is always the failed one, since each break directly
    // follows its own assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
