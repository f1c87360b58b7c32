/*
 * Binds the activity_help layout, checking that its RelativeLayout root contains a coordinator
 * layout and a content frame before handing out references to them.
 */
package com.lanbedex.citizenframeworklib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.citizenframeworklib.R;

public final class ActivityHelpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CoordinatorLayout activityHelpCoordinatorlayout;

  @NonNull
  public final FrameLayout contentFrame;

  /**
   * Private, so instances come only from bind, which guarantees that both children were found.
   */
  private ActivityHelpBinding(@NonNull RelativeLayout rootView,
      @NonNull CoordinatorLayout activityHelpCoordinatorlayout,
      @NonNull FrameLayout contentFrame) {
    this.rootView = rootView;
    this.activityHelpCoordinatorlayout = activityHelpCoordinatorlayout;
    this.contentFrame = contentFrame;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent controls attaching separately from inflating; when it is true, a null parent
    // causes NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpBinding bind(@NonNull View rootView) {
    int id;
    // The two lookups run in order, and the first absent view ends the block with its ID left in
    // id.
    missingId: {
      id = R.id.activity_help_coordinatorlayout;
      CoordinatorLayout activityHelpCoordinatorlayout = ViewBindings.findChildViewById(rootView, id);
      if (activityHelpCoordinatorlayout == null) {
        break missingId;
      }

      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      // The cast needs the layout root to be a RelativeLayout; otherwise it throws
      // ClassCastException here.
      return new ActivityHelpBinding((RelativeLayout) rootView, activityHelpCoordinatorlayout,
          contentFrame);
    }
    // Resolves the failing ID, such as the coordinator layout's, to its package:id/entry name for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
