/*
 * Binds the activity_form_index layout to typed view references. inflate builds the view tree and
 * passes its root to bind, which looks up a RecyclerView and a ProgressBar by id and throws with
 * the resource name of the first one not found. The returned object holds the FrameLayout root and
 * those two children, all final and set once in the private constructor.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;

public final class ActivityFormIndexBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView activityFormIndexList;

  @NonNull
  public final ProgressBar activityFormIndexProgress;

  private ActivityFormIndexBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView activityFormIndexList,
      @NonNull ProgressBar activityFormIndexProgress) {
    this.rootView = rootView;
    this.activityFormIndexList = activityFormIndexList;
    this.activityFormIndexProgress = activityFormIndexProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFormIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFormIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so its layout params apply, but never attaches during inflation; attaching
    // happens just below with addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_form_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFormIndexBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.activity_form_index_list;
      RecyclerView activityFormIndexList = ViewBindings.findChildViewById(rootView, id);
      if (activityFormIndexList == null) {
        break missingId;
      }

      id = R.id.activity_form_index_progress;
      ProgressBar activityFormIndexProgress = ViewBindings.findChildViewById(rootView, id);
      if (activityFormIndexProgress == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a FrameLayout.
      return new ActivityFormIndexBinding((FrameLayout) rootView, activityFormIndexList,
          activityFormIndexProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
