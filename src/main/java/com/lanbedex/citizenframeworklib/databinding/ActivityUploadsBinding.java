/*
 * Wraps an inflated activity_uploads layout, whose RelativeLayout root also serves as
 * activityUploadsContent. Its other required views are exposed as final fields, and the included
 * app bar is held as its own AppBarBinding. Both inflate overloads pass the root to bind, which
 * casts it, looks up each remaining view by id in a fixed order, and wraps the app bar view before
 * continuing. It then either builds the binding or throws naming the first id it could not find.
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

public final class ActivityUploadsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView: bind takes it from the cast root, not from a lookup.
   */
  @NonNull
  public final RelativeLayout activityUploadsContent;

  @NonNull
  public final CoordinatorLayout activityUploadsCoordinatorLayout;

  @NonNull
  public final ProgressBar activityUploadsProgress;

  /**
   * A nested binding rather than a view; its root is the view found under R.id.app_bar.
   */
  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final FrameLayout tutorialFrame;

  private ActivityUploadsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityUploadsContent,
      @NonNull CoordinatorLayout activityUploadsCoordinatorLayout,
      @NonNull ProgressBar activityUploadsProgress, @NonNull AppBarBinding appBar,
      @NonNull FrameLayout contentFrame, @NonNull FrameLayout tutorialFrame) {
    this.rootView = rootView;
    this.activityUploadsContent = activityUploadsContent;
    this.activityUploadsCoordinatorLayout = activityUploadsCoordinatorLayout;
    this.activityUploadsProgress = activityUploadsProgress;
    this.appBar = appBar;
    this.contentFrame = contentFrame;
    this.tutorialFrame = tutorialFrame;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUploadsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is not attached and gets no parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUploadsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the result the layout root itself. The parent, if any, only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_uploads, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUploadsBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // Each failed lookup breaks out with id still holding the id it searched for. Only a full pass
    // reaches the return.
    missingId: {
      // The cast happens before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException before any id is checked.
      RelativeLayout activityUploadsContent = (RelativeLayout) rootView;

      id = R.id.activity_uploads_coordinator_layout;
      CoordinatorLayout activityUploadsCoordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityUploadsCoordinatorLayout == null) {
        break missingId;
      }

      id = R.id.activity_uploads_progress;
      ProgressBar activityUploadsProgress = ViewBindings.findChildViewById(rootView, id);
      if (activityUploadsProgress == null) {
        break missingId;
      }

      id = R.id.app_bar;
      // Looked up as a plain View because it is only handed to AppBarBinding.bind, not stored
      // directly.
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The app bar is wrapped here, before content_frame and tutorial_frame are checked. Any
      // exception from AppBarBinding.bind therefore surfaces before a missing view further down
      // could be reported.
      AppBarBinding binding_appBar = AppBarBinding.bind(appBar);

      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.tutorial_frame;
      FrameLayout tutorialFrame = ViewBindings.findChildViewById(rootView, id);
      if (tutorialFrame == null) {
        break missingId;
      }

      return new ActivityUploadsBinding((RelativeLayout) rootView, activityUploadsContent,
          activityUploadsCoordinatorLayout, activityUploadsProgress, binding_appBar, contentFrame,
          tutorialFrame);
    }
    // Example: if tutorial_frame is the only view absent, every earlier lookup succeeds and the
    // app bar is wrapped. id then becomes R.id.tutorial_frame, and its full resource name ends the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
