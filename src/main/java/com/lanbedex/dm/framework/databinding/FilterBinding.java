/*
 * Inflates the filter layout, whose root is a FilterView, and binds three children: a LinearLayout
 * of actions, an ExpandableLayout and a label TextView. The inflate overloads create the tree and
 * call bind. bind resolves filter_actions, filter_expandable and filter_label in that order and
 * stops at the first one it cannot find. In that case it throws a NullPointerException carrying
 * that ID's resource name; otherwise it returns a holder whose final fields are fixed for its
 * lifetime.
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
import com.lanbedex.dm.framework.filters.ExpandableLayout;
import com.lanbedex.dm.framework.filters.FilterView;

/**
 * A view binding class for the filter.xml layout file.
 *
 * See https://developer.android.com/topic/libraries/view-binding for more information.
 */
public final class FilterBinding implements ViewBinding {
  /**
   * Typed as FilterView, so getRoot gives callers the custom view without a further cast.
   */
  @NonNull
  private final FilterView rootView;

  @NonNull
  public final LinearLayout filterActions;

  @NonNull
  public final ExpandableLayout filterExpandable;

  @NonNull
  public final TextView filterLabel;

  private FilterBinding(@NonNull FilterView rootView, @NonNull LinearLayout filterActions,
      @NonNull ExpandableLayout filterExpandable, @NonNull TextView filterLabel) {
    this.rootView = rootView;
    this.filterActions = filterActions;
    this.filterExpandable = filterExpandable;
    this.filterLabel = filterLabel;
  }

  @Override
  @NonNull
  public FilterView getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's XML layout params unapplied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so the FilterView root is returned rather than parent.
    View root = inflater.inflate(R.layout.filter, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterBinding bind(@NonNull View rootView) {
    // id holds the first view ID that could not be found.
    int id;
    // Any break exits to the error path with id holding the ID that failed.
    missingId: {
      id = R.id.filter_actions;
      LinearLayout filterActions = ViewBindings.findChildViewById(rootView, id);
      if (filterActions == null) {
        break missingId;
      }

      // Checked only after filter_actions was found, so if several are missing the earliest in
      // this order is named.
      id = R.id.filter_expandable;
      ExpandableLayout filterExpandable = ViewBindings.findChildViewById(rootView, id);
      if (filterExpandable == null) {
        break missingId;
      }

      id = R.id.filter_label;
      TextView filterLabel = ViewBindings.findChildViewById(rootView, id);
      if (filterLabel == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a FilterView.
      return new FilterBinding((FilterView) rootView, filterActions, filterExpandable, filterLabel);
    }
    // Looks up the resource name of the failing ID for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
