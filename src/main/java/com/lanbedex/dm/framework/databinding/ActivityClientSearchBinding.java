/*
 * Gives typed access to the activity_client_search layout: a RelativeLayout root holding a
 * FrameLayout content area, a ProgressBar and a ViewPager. inflate builds the tree and passes it
 * to bind, which checks the three children in a fixed order and builds the binding only when all
 * are present. A missing child ends the lookup at once and raises a NullPointerException naming
 * that child's id, so later children are not checked.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.lanbedex.dm.framework.R;

public final class ActivityClientSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout activityClientSearchContent;

  @NonNull
  public final ProgressBar activityClientSearchProgress;

  @NonNull
  public final ViewPager activityClientSearchViewPager;

  private ActivityClientSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout activityClientSearchContent,
      @NonNull ProgressBar activityClientSearchProgress,
      @NonNull ViewPager activityClientSearchViewPager) {
    this.rootView = rootView;
    this.activityClientSearchContent = activityClientSearchContent;
    this.activityClientSearchProgress = activityClientSearchProgress;
    this.activityClientSearchViewPager = activityClientSearchViewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClientSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClientSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching is done separately on request.
    View root = inflater.inflate(R.layout.activity_client_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClientSearchBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its id can be reported.
    int id;
    // id always holds the id last looked up, so the message names the first child that failed. For
    // example, with content and progress present but no pager, the break happens after id was set
    // to activity_client_search_view_pager, and that name is reported.
    missingId: {
      id = R.id.activity_client_search_content;
      FrameLayout activityClientSearchContent = ViewBindings.findChildViewById(rootView, id);
      if (activityClientSearchContent == null) {
        break missingId;
      }

      id = R.id.activity_client_search_progress;
      ProgressBar activityClientSearchProgress = ViewBindings.findChildViewById(rootView, id);
      if (activityClientSearchProgress == null) {
        break missingId;
      }

      id = R.id.activity_client_search_view_pager;
      ViewPager activityClientSearchViewPager = ViewBindings.findChildViewById(rootView, id);
      if (activityClientSearchViewPager == null) {
        break missingId;
      }

      // The root cast requires a RelativeLayout; any other root type throws ClassCastException.
      return new ActivityClientSearchBinding((RelativeLayout) rootView,
          activityClientSearchContent, activityClientSearchProgress, activityClientSearchViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
