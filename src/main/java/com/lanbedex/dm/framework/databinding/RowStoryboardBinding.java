/*
 * Binds the row_storyboard layout: a LinearLayout root with date, status and title text views.
 * Both inflate overloads create the row without attaching it through the inflater, optionally add
 * it to a parent, and pass it to bind. bind looks up date, status and title in that order and
 * returns a holder only when all three exist, so its public fields are never null.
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

public final class RowStoryboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView rowStoryboardDate;

  @NonNull
  public final TextView rowStoryboardStatus;

  @NonNull
  public final TextView rowStoryboardTitle;

  private RowStoryboardBinding(@NonNull LinearLayout rootView,
      @NonNull TextView rowStoryboardDate, @NonNull TextView rowStoryboardStatus,
      @NonNull TextView rowStoryboardTitle) {
    this.rootView = rootView;
    this.rowStoryboardDate = rowStoryboardDate;
    this.rowStoryboardStatus = rowStoryboardStatus;
    this.rowStoryboardTitle = rowStoryboardTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowStoryboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowStoryboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the row root rather than parent, which bind needs for
    // its LinearLayout cast.
    View root = inflater.inflate(R.layout.row_storyboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowStoryboardBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view and reports its ID.
    int id;
    missingId: {
      // The order of lookups decides which ID is reported: if date and title are both missing, the
      // message names row_storyboard_date.
      id = R.id.row_storyboard_date;
      TextView rowStoryboardDate = ViewBindings.findChildViewById(rootView, id);
      if (rowStoryboardDate == null) {
        break missingId;
      }

      id = R.id.row_storyboard_status;
      TextView rowStoryboardStatus = ViewBindings.findChildViewById(rootView, id);
      if (rowStoryboardStatus == null) {
        break missingId;
      }

      id = R.id.row_storyboard_title;
      TextView rowStoryboardTitle = ViewBindings.findChildViewById(rootView, id);
      if (rowStoryboardTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new RowStoryboardBinding((LinearLayout) rootView, rowStoryboardDate,
          rowStoryboardStatus, rowStoryboardTitle);
    }
    // Resolves the failed ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
