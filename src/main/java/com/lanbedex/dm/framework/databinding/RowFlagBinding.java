/*
 * Wraps the row_flag layout, a LinearLayout holding a label text view and a time text view.
 * Inflation and binding both end in bind, which resolves the two children by id. It builds the
 * holder only when both exist; otherwise it throws with the missing view's resource name.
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

public final class RowFlagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView rowFlagLabel;

  @NonNull
  public final TextView rowFlagTime;

  private RowFlagBinding(@NonNull LinearLayout rootView, @NonNull TextView rowFlagLabel,
      @NonNull TextView rowFlagTime) {
    this.rootView = rootView;
    this.rowFlagLabel = rowFlagLabel;
    this.rowFlagTime = rowFlagTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowFlagBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving the root detached and without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowFlagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here; adding to it happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.row_flag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowFlagBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.row_flag_label;
      // The label is looked up first, so if both children are missing only the label's id is
      // reported.
      TextView rowFlagLabel = ViewBindings.findChildViewById(rootView, id);
      if (rowFlagLabel == null) {
        break missingId;
      }

      id = R.id.row_flag_time;
      TextView rowFlagTime = ViewBindings.findChildViewById(rootView, id);
      if (rowFlagTime == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new RowFlagBinding((LinearLayout) rootView, rowFlagLabel, rowFlagTime);
    }
    // id still holds the failed lookup's id, which is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
