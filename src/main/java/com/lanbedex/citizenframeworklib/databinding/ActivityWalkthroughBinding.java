/*
 * Wraps the activity_walkthrough layout in a view-binding holder. inflate builds the view tree and
 * passes its root to bind. bind finds the coordinator layout, view pager and SpringDotsIndicator
 * by ID and stores them, along with the LinearLayout root, in final fields. If a view is missing,
 * bind fails at once and reports the first absent ID, so a holder is built only when all three
 * views are present.
 */
package com.lanbedex.citizenframeworklib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.dotsindicator.SpringDotsIndicator;

public final class ActivityWalkthroughBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CoordinatorLayout activityWalkthroughCoordinatorlayout;

  @NonNull
  public final ViewPager activityWalkthroughViewPager;

  @NonNull
  public final SpringDotsIndicator activityWalkthroughViewPagerIndicator;

  /**
   * Private, so bind is the only caller, and bind calls it only after every lookup returned a
   * non-null view.
   */
  private ActivityWalkthroughBinding(@NonNull LinearLayout rootView,
      @NonNull CoordinatorLayout activityWalkthroughCoordinatorlayout,
      @NonNull ViewPager activityWalkthroughViewPager,
      @NonNull SpringDotsIndicator activityWalkthroughViewPagerIndicator) {
    this.rootView = rootView;
    this.activityWalkthroughCoordinatorlayout = activityWalkthroughCoordinatorlayout;
    this.activityWalkthroughViewPager = activityWalkthroughViewPager;
    this.activityWalkthroughViewPagerIndicator = activityWalkthroughViewPagerIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWalkthroughBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and false: the root gets no parent layout params and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWalkthroughBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout's own root, and parent only
    // supplies layout params. Attaching is left to addView below. When attachToParent is true,
    // parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_walkthrough, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWalkthroughBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    missingId: {
      // id is assigned before each lookup so that, after a break, it still holds the ID of the
      // view that was not found.
      id = R.id.activity_walkthrough_coordinatorlayout;
      CoordinatorLayout activityWalkthroughCoordinatorlayout = ViewBindings.findChildViewById(rootView, id);
      if (activityWalkthroughCoordinatorlayout == null) {
        break missingId;
      }

      id = R.id.activity_walkthrough_view_pager;
      ViewPager activityWalkthroughViewPager = ViewBindings.findChildViewById(rootView, id);
      if (activityWalkthroughViewPager == null) {
        break missingId;
      }

      id = R.id.activity_walkthrough_view_pager_indicator;
      SpringDotsIndicator activityWalkthroughViewPagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (activityWalkthroughViewPagerIndicator == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; otherwise this cast throws ClassCastException even though
      // all three children were found.
      return new ActivityWalkthroughBinding((LinearLayout) rootView,
          activityWalkthroughCoordinatorlayout, activityWalkthroughViewPager,
          activityWalkthroughViewPagerIndicator);
    }
    // getResourceName returns the full package:type/entry form. For example, a missing pager gives
    // a message ending in id/activity_walkthrough_view_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
