/*
 * Binds a form overview divider: a LinearLayout root with a divider view and a label TextView
 * beneath it. inflate inflates form_overview_divider and hands the root to bind. bind finds the
 * divider, then the label, and throws naming the first absent ID, so an instance exists only when
 * both children were found.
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

public final class FormOverviewDividerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Kept as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View formOverviewDivider;

  @NonNull
  public final TextView formOverviewDividerLabel;

  private FormOverviewDividerBinding(@NonNull LinearLayout rootView,
      @NonNull View formOverviewDivider, @NonNull TextView formOverviewDividerLabel) {
    this.rootView = rootView;
    this.formOverviewDivider = formOverviewDivider;
    this.formOverviewDividerLabel = formOverviewDividerLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormOverviewDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormOverviewDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout parameters only; the false flag keeps the inflater from attaching the
    // view, and the check below attaches it instead when attachToParent is true.
    View root = inflater.inflate(R.layout.form_overview_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormOverviewDividerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.form_overview_divider;
      View formOverviewDivider = ViewBindings.findChildViewById(rootView, id);
      if (formOverviewDivider == null) {
        break missingId;
      }

      id = R.id.form_overview_divider_label;
      TextView formOverviewDividerLabel = ViewBindings.findChildViewById(rootView, id);
      if (formOverviewDividerLabel == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a LinearLayout.
      return new FormOverviewDividerBinding((LinearLayout) rootView, formOverviewDivider,
          formOverviewDividerLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
