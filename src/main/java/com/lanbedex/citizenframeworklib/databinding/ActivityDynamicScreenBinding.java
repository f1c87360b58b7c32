/*
 * Binds the activity_dynamic_screen layout, whose RelativeLayout root holds a content frame, a
 * progress bar, an included app bar, a second content frame and a coordinator. Inflation feeds the
 * root to bind, which resolves each child by ID in order. The app-bar child is wrapped by
 * AppBarBinding.bind, so a nested binding is created for it before the remaining lookups run. A
 * missing view stops construction with an exception.
 */
package com.lanbedex.citizenframeworklib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.dm.framework.databinding.AppBarBinding;

public final class ActivityDynamicScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout activityDynamicScreenContent;

  @NonNull
  public final ProgressBar activityDynamicScreenProgress;

  /**
   * Holds the nested binding built from the app_bar view, not the view itself.
   */
  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final CoordinatorLayout coordinator;

  private ActivityDynamicScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout activityDynamicScreenContent,
      @NonNull ProgressBar activityDynamicScreenProgress, @NonNull AppBarBinding appBar,
      @NonNull FrameLayout contentFrame, @NonNull CoordinatorLayout coordinator) {
    this.rootView = rootView;
    this.activityDynamicScreenContent = activityDynamicScreenContent;
    this.activityDynamicScreenProgress = activityDynamicScreenProgress;
    this.appBar = appBar;
    this.contentFrame = contentFrame;
    this.coordinator = coordinator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDynamicScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDynamicScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false defers attaching, so a null parent is allowed when attachToParent is false;
    // when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_dynamic_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDynamicScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.activity_dynamic_screen_content;
      FrameLayout activityDynamicScreenContent = ViewBindings.findChildViewById(rootView, id);
      if (activityDynamicScreenContent == null) {
        break missingId;
      }

      id = R.id.activity_dynamic_screen_progress;
      ProgressBar activityDynamicScreenProgress = ViewBindings.findChildViewById(rootView, id);
      if (activityDynamicScreenProgress == null) {
        break missingId;
      }

      id = R.id.app_bar;
      // Typed as a plain View because only its nested binding is stored. The null check runs
      // before AppBarBinding.bind, so a missing app bar reports app_bar's name.
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // Runs mid-sequence, before content_frame and coordinator are looked up.
      AppBarBinding binding_appBar = AppBarBinding.bind(appBar);

      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      return new ActivityDynamicScreenBinding((RelativeLayout) rootView,
          activityDynamicScreenContent, activityDynamicScreenProgress, binding_appBar, contentFrame,
          coordinator);
    }
    // Reached only through a break. If, for example, content_frame alone is missing, id still
    // holds R.id.content_frame and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
