/*
 * Wraps an inflated activity_view_case layout, which has a FrameLayout root, and exposes a content
 * frame, a progress bar, a second frame and a coordinator as final fields. Both inflate overloads
 * produce the detached root, optionally add it to a parent, and hand it to bind. bind finds the
 * four views by id in a fixed order and either builds the binding or throws, naming the first
 * missing id.
 */
package com.lanbedex.citizenframeworklib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.citizenframeworklib.R;

public final class ActivityViewCaseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found by id among the root's descendants, unlike layouts where the root itself fills the
   * content field.
   */
  @NonNull
  public final FrameLayout activityCaseDetailsContent;

  @NonNull
  public final ProgressBar activityCaseDetailsProgress;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final CoordinatorLayout coordinator;

  private ActivityViewCaseBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout activityCaseDetailsContent,
      @NonNull ProgressBar activityCaseDetailsProgress, @NonNull FrameLayout contentFrame,
      @NonNull CoordinatorLayout coordinator) {
    this.rootView = rootView;
    this.activityCaseDetailsContent = activityCaseDetailsContent;
    this.activityCaseDetailsProgress = activityCaseDetailsProgress;
    this.contentFrame = contentFrame;
    this.coordinator = coordinator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewCaseBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewCaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the layout root rather than the parent, which is what bind
    // needs. Attaching is handled just below.
    View root = inflater.inflate(R.layout.activity_view_case, parent, false);
    // A true attachToParent requires a non-null parent; otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewCaseBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // Labeled block: a failed lookup breaks out while id names the view that was sought, and the
    // code after the block turns it into the error message.
    missingId: {
      // Assigning id before each lookup keeps id equal to the id of whichever view failed first.
      id = R.id.activity_case_details_content;
      FrameLayout activityCaseDetailsContent = ViewBindings.findChildViewById(rootView, id);
      if (activityCaseDetailsContent == null) {
        break missingId;
      }

      id = R.id.activity_case_details_progress;
      ProgressBar activityCaseDetailsProgress = ViewBindings.findChildViewById(rootView, id);
      if (activityCaseDetailsProgress == null) {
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

      // The root is cast only after all four lookups, so a root that is not a FrameLayout throws
      // ClassCastException here.
      return new ActivityViewCaseBinding((FrameLayout) rootView, activityCaseDetailsContent,
          activityCaseDetailsProgress, contentFrame, coordinator);
    }
    // Example: if content_frame is missing, the first two lookups succeed, id is set to
    // R.id.content_frame, and that lookup returns null. The message names content_frame, and
    // coordinator is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
