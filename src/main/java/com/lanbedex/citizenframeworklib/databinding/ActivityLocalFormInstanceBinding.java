/*
 * Binds the activity_local_form_instance layout: a RelativeLayout root with a content frame, a
 * progress bar and an included app bar exposed as a nested AppBarBinding. Both inflate overloads
 * end in bind, which resolves the three children in order and throws an exception naming the first
 * one missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.dm.framework.databinding.AppBarBinding;

public final class ActivityLocalFormInstanceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout activityFormInstanceContent;

  @NonNull
  public final ProgressBar activityFormInstanceProgress;

  /**
   * Built by AppBarBinding.bind from the app_bar view after its null check passes.
   */
  @NonNull
  public final AppBarBinding appBar;

  private ActivityLocalFormInstanceBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout activityFormInstanceContent,
      @NonNull ProgressBar activityFormInstanceProgress, @NonNull AppBarBinding appBar) {
    this.rootView = rootView;
    this.activityFormInstanceContent = activityFormInstanceContent;
    this.activityFormInstanceProgress = activityFormInstanceProgress;
    this.appBar = appBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocalFormInstanceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the returned root stays standalone until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocalFormInstanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false even when attachToParent is true, so the view is added
    // exactly once, by addView.
    View root = inflater.inflate(R.layout.activity_local_form_instance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocalFormInstanceBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, which lets the throw below report the exact view that
    // failed.
    missingId: {
      id = R.id.activity_form_instance_content;
      FrameLayout activityFormInstanceContent = ViewBindings.findChildViewById(rootView, id);
      if (activityFormInstanceContent == null) {
        break missingId;
      }

      id = R.id.activity_form_instance_progress;
      ProgressBar activityFormInstanceProgress = ViewBindings.findChildViewById(rootView, id);
      if (activityFormInstanceProgress == null) {
        break missingId;
      }

      id = R.id.app_bar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // Only reached when app_bar exists, so AppBarBinding.bind always gets a non-null view.
      AppBarBinding binding_appBar = AppBarBinding.bind(appBar);

      return new ActivityLocalFormInstanceBinding((RelativeLayout) rootView,
          activityFormInstanceContent, activityFormInstanceProgress, binding_appBar);
    }
    // For instance, with the progress bar missing, id equals R.id.activity_form_instance_progress
    // and its resource name completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
