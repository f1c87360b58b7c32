/*
 * Gives typed access to the visit detail layout. inflate builds R.layout.fragment_visit_detail,
 * and bind finds five views under a RelativeLayout root: a details LinearLayout, a
 * CoordinatorLayout, a Material FloatingActionButton, a ProgressBar and an AppCompat Toolbar. All
 * five are searched for among the root's descendants, so they are found whichever of them is
 * nested inside another.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentVisitDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout fragmentDetails;

  @NonNull
  public final CoordinatorLayout fragmentDetailsCoordinator;

  @NonNull
  public final FloatingActionButton fragmentDetailsFab;

  @NonNull
  public final ProgressBar fragmentDetailsProgress;

  /**
   * The view with this id must be the androidx AppCompat Toolbar type, not android.widget.Toolbar,
   * or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final Toolbar fragmentDetailsToolbar;

  /**
   * Only bind calls this, after all five views have been found.
   */
  private FragmentVisitDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout fragmentDetails,
      @NonNull CoordinatorLayout fragmentDetailsCoordinator,
      @NonNull FloatingActionButton fragmentDetailsFab,
      @NonNull ProgressBar fragmentDetailsProgress, @NonNull Toolbar fragmentDetailsToolbar) {
    this.rootView = rootView;
    this.fragmentDetails = fragmentDetails;
    this.fragmentDetailsCoordinator = fragmentDetailsCoordinator;
    this.fragmentDetailsFab = fragmentDetailsFab;
    this.fragmentDetailsProgress = fragmentDetailsProgress;
    this.fragmentDetailsToolbar = fragmentDetailsToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVisitDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVisitDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent only supplies layout params. The addView below attaches the root and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_visit_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVisitDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id left in "id" for the error below.
    int id;
    // Five lookups run in a fixed order. The first one that returns null ends the block, and only
    // its id is named. For example, with neither the fab nor the toolbar present, the message
    // names fragment_details_fab.
    missingId: {
      id = R.id.fragment_details;
      LinearLayout fragmentDetails = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDetails == null) {
        break missingId;
      }

      id = R.id.fragment_details_coordinator;
      CoordinatorLayout fragmentDetailsCoordinator = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDetailsCoordinator == null) {
        break missingId;
      }

      id = R.id.fragment_details_fab;
      FloatingActionButton fragmentDetailsFab = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDetailsFab == null) {
        break missingId;
      }

      id = R.id.fragment_details_progress;
      ProgressBar fragmentDetailsProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDetailsProgress == null) {
        break missingId;
      }

      id = R.id.fragment_details_toolbar;
      Toolbar fragmentDetailsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDetailsToolbar == null) {
        break missingId;
      }

      // This cast throws ClassCastException, not the missing-view error, if the root is not a
      // RelativeLayout.
      return new FragmentVisitDetailBinding((RelativeLayout) rootView, fragmentDetails,
          fragmentDetailsCoordinator, fragmentDetailsFab, fragmentDetailsProgress,
          fragmentDetailsToolbar);
    }
    // Turns the id into its package:id/name form so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
