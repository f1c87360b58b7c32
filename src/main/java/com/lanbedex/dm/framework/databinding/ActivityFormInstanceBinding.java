/*
 * Binds the activity_form_instance layout to typed references for its seven required child views
 * and its FrameLayout root. Either inflate overload builds the tree and hands the root to bind.
 * bind looks up each id in a fixed order and returns a populated instance only when all seven are
 * found; otherwise it throws with the name of the first missing id. No field is null on a returned
 * instance, because the private constructor is reached only after every lookup succeeds.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.views.ScreenBlocker;

public final class ActivityFormInstanceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout activityFormInstanceContent;

  @NonNull
  public final RelativeLayout activityFormInstanceContentContainer;

  @NonNull
  public final ProgressBar activityFormInstanceProgress;

  @NonNull
  public final TextView activityFormInstanceProgressText;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ScreenBlocker formInstanceScreenBlocker;

  private ActivityFormInstanceBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout activityFormInstanceContent,
      @NonNull RelativeLayout activityFormInstanceContentContainer,
      @NonNull ProgressBar activityFormInstanceProgress,
      @NonNull TextView activityFormInstanceProgressText, @NonNull FrameLayout contentFrame,
      @NonNull CoordinatorLayout coordinator, @NonNull ScreenBlocker formInstanceScreenBlocker) {
    this.rootView = rootView;
    this.activityFormInstanceContent = activityFormInstanceContent;
    this.activityFormInstanceContentContainer = activityFormInstanceContentContainer;
    this.activityFormInstanceProgress = activityFormInstanceProgress;
    this.activityFormInstanceProgressText = activityFormInstanceProgressText;
    this.contentFrame = contentFrame;
    this.coordinator = coordinator;
    this.formInstanceScreenBlocker = formInstanceScreenBlocker;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFormInstanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFormInstanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when attachToParent is true, then attaches with addView;
    // parent must be non-null in that case or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_form_instance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFormInstanceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookup order decides which id is reported. If both the progress bar and the coordinator are
    // absent, id still holds R.id.activity_form_instance_progress when the block exits, because
    // that check runs first.
    missingId: {
      id = R.id.activity_form_instance_content;
      FrameLayout activityFormInstanceContent = ViewBindings.findChildViewById(rootView, id);
      if (activityFormInstanceContent == null) {
        break missingId;
      }

      id = R.id.activity_form_instance_content_container;
      RelativeLayout activityFormInstanceContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityFormInstanceContentContainer == null) {
        break missingId;
      }

      id = R.id.activity_form_instance_progress;
      ProgressBar activityFormInstanceProgress = ViewBindings.findChildViewById(rootView, id);
      if (activityFormInstanceProgress == null) {
        break missingId;
      }

      id = R.id.activity_form_instance_progress_text;
      TextView activityFormInstanceProgressText = ViewBindings.findChildViewById(rootView, id);
      if (activityFormInstanceProgressText == null) {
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

      id = R.id.form_instance_screen_blocker;
      ScreenBlocker formInstanceScreenBlocker = ViewBindings.findChildViewById(rootView, id);
      if (formInstanceScreenBlocker == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; casting the root throws ClassCastException
      // if it is not a FrameLayout.
      return new ActivityFormInstanceBinding((FrameLayout) rootView,
          activityFormInstanceContent, activityFormInstanceContentContainer,
          activityFormInstanceProgress, activityFormInstanceProgressText, contentFrame,
          coordinator, formInstanceScreenBlocker);
    }
    // getResourceName turns the int id into its package-qualified resource name for the message,
    // and throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
