/*
 * Wraps the row_dynamic_screen_item layout, whose root is a RelativeLayout holding ancillary,
 * content and title text views. Callers either inflate the layout, optionally adding it to a
 * parent, or pass an already-inflated view to bind. Both paths resolve the three children by id
 * and build the holder only when all of them exist. Otherwise they throw with the resource name of
 * the first missing one, so a layout edit that drops or renames an id surfaces at bind time.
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

public final class RowDynamicScreenItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView rowDynamicScreenItemAncillary;

  @NonNull
  public final TextView rowDynamicScreenItemContent;

  @NonNull
  public final TextView rowDynamicScreenItemTitle;

  private RowDynamicScreenItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView rowDynamicScreenItemAncillary,
      @NonNull TextView rowDynamicScreenItemContent, @NonNull TextView rowDynamicScreenItemTitle) {
    this.rootView = rootView;
    this.rowDynamicScreenItemAncillary = rowDynamicScreenItemAncillary;
    this.rowDynamicScreenItemContent = rowDynamicScreenItemContent;
    this.rowDynamicScreenItemTitle = rowDynamicScreenItemTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDynamicScreenItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching; the root then has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDynamicScreenItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater size the root for that
    // container without adding it. The explicit addView below needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.row_dynamic_screen_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDynamicScreenItemBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.row_dynamic_screen_item_ancillary;
      // The ancillary view is checked first, then content, then title. When several are missing,
      // the first one in this order is the one reported.
      TextView rowDynamicScreenItemAncillary = ViewBindings.findChildViewById(rootView, id);
      if (rowDynamicScreenItemAncillary == null) {
        break missingId;
      }

      id = R.id.row_dynamic_screen_item_content;
      TextView rowDynamicScreenItemContent = ViewBindings.findChildViewById(rootView, id);
      if (rowDynamicScreenItemContent == null) {
        break missingId;
      }

      id = R.id.row_dynamic_screen_item_title;
      TextView rowDynamicScreenItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (rowDynamicScreenItemTitle == null) {
        break missingId;
      }

      // The layout's root must be a RelativeLayout for this cast to succeed.
      return new RowDynamicScreenItemBinding((RelativeLayout) rootView,
          rowDynamicScreenItemAncillary, rowDynamicScreenItemContent, rowDynamicScreenItemTitle);
    }
    // After a break, id is the id of the lookup that failed. getResourceName turns it into a
    // readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
