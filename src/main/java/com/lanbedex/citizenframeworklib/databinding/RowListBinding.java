/*
 * Exposes the eight children of the row_list layout, including a Barrier and a CircleProgress, as
 * typed fields over a ConstraintLayout root. inflate creates the tree and delegates to bind. bind
 * resolves the children one after another in a fixed order and throws a NullPointerException at
 * the first id not found. Callers reach the headings, icons and download indicator through the
 * returned object.
 */
package com.lanbedex.citizenframeworklib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.dm.framework.views.CircleProgress;

public final class RowListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Barrier is a ConstraintLayout helper with no content of its own. bind still requires it, so
   * removing it from the layout makes every bind call throw.
   */
  @NonNull
  public final Barrier barrier4;

  @NonNull
  public final TextView rowListBody;

  @NonNull
  public final CircleProgress rowListDownload;

  @NonNull
  public final TextView rowListHeading;

  @NonNull
  public final ImageView rowListIcon;

  @NonNull
  public final ImageView rowListLargeLeadingIcon;

  @NonNull
  public final ImageView rowListLeadingIcon;

  @NonNull
  public final TextView rowListSubtitle;

  private RowListBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier4,
      @NonNull TextView rowListBody, @NonNull CircleProgress rowListDownload,
      @NonNull TextView rowListHeading, @NonNull ImageView rowListIcon,
      @NonNull ImageView rowListLargeLeadingIcon, @NonNull ImageView rowListLeadingIcon,
      @NonNull TextView rowListSubtitle) {
    this.rootView = rootView;
    this.barrier4 = barrier4;
    this.rowListBody = rowListBody;
    this.rowListDownload = rowListDownload;
    this.rowListHeading = rowListHeading;
    this.rowListIcon = rowListIcon;
    this.rowListLargeLeadingIcon = rowListLargeLeadingIcon;
    this.rowListLeadingIcon = rowListLeadingIcon;
    this.rowListSubtitle = rowListSubtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowListBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached row with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false keeps the return value as the row root instead of the parent.
    // attachToParent true then calls addView on parent, which must not be null.
    View root = inflater.inflate(R.layout.row_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowListBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // Lookups run in a fixed order: barrier4, body, download, heading, icon, large leading icon,
      // leading icon, subtitle. Only the first miss is reported. For example, if both
      // row_list_icon and row_list_subtitle are absent, the message names row_list_icon.
      id = R.id.barrier4;
      Barrier barrier4 = ViewBindings.findChildViewById(rootView, id);
      if (barrier4 == null) {
        break missingId;
      }

      id = R.id.row_list_body;
      TextView rowListBody = ViewBindings.findChildViewById(rootView, id);
      if (rowListBody == null) {
        break missingId;
      }

      id = R.id.row_list_download;
      // CircleProgress comes from the shared framework views package; the lookup only needs the
      // found view to be that type.
      CircleProgress rowListDownload = ViewBindings.findChildViewById(rootView, id);
      if (rowListDownload == null) {
        break missingId;
      }

      id = R.id.row_list_heading;
      TextView rowListHeading = ViewBindings.findChildViewById(rootView, id);
      if (rowListHeading == null) {
        break missingId;
      }

      id = R.id.row_list_icon;
      ImageView rowListIcon = ViewBindings.findChildViewById(rootView, id);
      if (rowListIcon == null) {
        break missingId;
      }

      id = R.id.row_list_large_leading_icon;
      ImageView rowListLargeLeadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (rowListLargeLeadingIcon == null) {
        break missingId;
      }

      id = R.id.row_list_leading_icon;
      ImageView rowListLeadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (rowListLeadingIcon == null) {
        break missingId;
      }

      id = R.id.row_list_subtitle;
      TextView rowListSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (rowListSubtitle == null) {
        break missingId;
      }

      // Every child has been found by this point. The cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new RowListBinding((ConstraintLayout) rootView, barrier4, rowListBody,
          rowListDownload, rowListHeading, rowListIcon, rowListLargeLeadingIcon,
          rowListLeadingIcon, rowListSubtitle);
    }
    // id keeps the value set just before the failing lookup, which getResourceName expands to a
    // readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
