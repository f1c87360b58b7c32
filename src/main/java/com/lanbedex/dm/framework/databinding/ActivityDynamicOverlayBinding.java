/*
 * Gives typed access to the activity_dynamic_overlay layout by inflating it into a required
 * parent, which then serves as the binding's root. bind looks up three children in order: a
 * LinearLayout content area, a ProgressBar and a Material FloatingActionButton. It returns a
 * binding only when all are found; the first missing one stops the search and is named in a
 * NullPointerException.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityDynamicOverlayBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout activityDynamicOverlayContent;

  @NonNull
  public final ProgressBar activityDynamicOverlayProgress;

  @NonNull
  public final FloatingActionButton floatingActionButton;

  private ActivityDynamicOverlayBinding(@NonNull View rootView,
      @NonNull LinearLayout activityDynamicOverlayContent,
      @NonNull ProgressBar activityDynamicOverlayProgress,
      @NonNull FloatingActionButton floatingActionButton) {
    this.rootView = rootView;
    this.activityDynamicOverlayContent = activityDynamicOverlayContent;
    this.activityDynamicOverlayProgress = activityDynamicOverlayProgress;
    this.floatingActionButton = floatingActionButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDynamicOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is mandatory since the layout's views are added to it and it becomes the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this inflate attaches, so bind receives the parent, whose children
    // now include the layout's views.
    inflater.inflate(R.layout.activity_dynamic_overlay, parent);
    return bind(parent);
  }

  @NonNull
  public static ActivityDynamicOverlayBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its id can be reported.
    int id;
    // If content is found but the progress bar is not, id holds activity_dynamic_overlay_progress
    // at the break and the button is never checked.
    missingId: {
      id = R.id.activity_dynamic_overlay_content;
      LinearLayout activityDynamicOverlayContent = ViewBindings.findChildViewById(rootView, id);
      if (activityDynamicOverlayContent == null) {
        break missingId;
      }

      id = R.id.activity_dynamic_overlay_progress;
      ProgressBar activityDynamicOverlayProgress = ViewBindings.findChildViewById(rootView, id);
      if (activityDynamicOverlayProgress == null) {
        break missingId;
      }

      id = R.id.floating_action_button;
      FloatingActionButton floatingActionButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingActionButton == null) {
        break missingId;
      }

      return new ActivityDynamicOverlayBinding(rootView, activityDynamicOverlayContent,
          activityDynamicOverlayProgress, floatingActionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
