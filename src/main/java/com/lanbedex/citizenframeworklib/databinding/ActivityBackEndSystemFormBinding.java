/*
 * Wraps the activity_back_end_system_form layout, a LinearLayout root holding a progress bar, two
 * content frames and a coordinator, and hands out typed references to them. inflate inflates the
 * layout without attaching it, adds it to the parent only on request, and then passes the root to
 * bind. bind looks up each required child by ID and builds the binding only when all four are
 * found.
 */
package com.lanbedex.citizenframeworklib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.citizenframeworklib.R;

public final class ActivityBackEndSystemFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar activityBackEndSystemProgress;

  @NonNull
  public final FrameLayout activityFormInstanceContent;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final CoordinatorLayout coordinator;

  private ActivityBackEndSystemFormBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar activityBackEndSystemProgress,
      @NonNull FrameLayout activityFormInstanceContent, @NonNull FrameLayout contentFrame,
      @NonNull CoordinatorLayout coordinator) {
    this.rootView = rootView;
    this.activityBackEndSystemProgress = activityBackEndSystemProgress;
    this.activityFormInstanceContent = activityFormInstanceContent;
    this.contentFrame = contentFrame;
    this.coordinator = coordinator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBackEndSystemFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBackEndSystemFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_back_end_system_form, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBackEndSystemFormBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so breaking out of this labeled block
    // leaves id holding the first missing view. For example, if the progress bar is found but
    // activity_form_instance_content is absent, id is that content ID and the later lookups are
    // skipped.
    missingId: {
      id = R.id.activity_back_end_system_progress;
      ProgressBar activityBackEndSystemProgress = ViewBindings.findChildViewById(rootView, id);
      if (activityBackEndSystemProgress == null) {
        break missingId;
      }

      id = R.id.activity_form_instance_content;
      FrameLayout activityFormInstanceContent = ViewBindings.findChildViewById(rootView, id);
      if (activityFormInstanceContent == null) {
        break missingId;
      }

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

      // The root is cast rather than looked up, so it must be a LinearLayout.
      return new ActivityBackEndSystemFormBinding((LinearLayout) rootView,
          activityBackEndSystemProgress, activityFormInstanceContent, contentFrame, coordinator);
    }
    // Turns the missing ID into its resource name for the message, so the caller gets a
    // NullPointerException instead of a null binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
