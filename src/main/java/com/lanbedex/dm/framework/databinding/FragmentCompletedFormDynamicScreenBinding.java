/*
 * Binds the completed form screen, including a nested binding for an included app bar layout. bind
 * finds the app bar view by id and at once wraps it with AppBarBinding.bind, before the container
 * and progress bar are checked. Any view this method finds missing ends in an exception naming it.
 * The root must be a ConstraintLayout.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;

public final class FragmentCompletedFormDynamicScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is a nested binding rather than a view: its fields reach the included app bar's children,
   * and it wraps the view found by the id completed_form_app_bar.
   */
  @NonNull
  public final AppBarBinding completedFormAppBar;

  @NonNull
  public final LinearLayout completedFormDynamicScreenContainer;

  @NonNull
  public final ProgressBar completedFormProgress;

  private FragmentCompletedFormDynamicScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarBinding completedFormAppBar,
      @NonNull LinearLayout completedFormDynamicScreenContainer,
      @NonNull ProgressBar completedFormProgress) {
    this.rootView = rootView;
    this.completedFormAppBar = completedFormAppBar;
    this.completedFormDynamicScreenContainer = completedFormDynamicScreenContainer;
    this.completedFormProgress = completedFormProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCompletedFormDynamicScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCompletedFormDynamicScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_completed_form_dynamic_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCompletedFormDynamicScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.completed_form_app_bar;
      View completedFormAppBar = ViewBindings.findChildViewById(rootView, id);
      if (completedFormAppBar == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so any exception from AppBarBinding.bind is raised
      // ahead of this method's checks for the container and progress bar.
      AppBarBinding binding_completedFormAppBar = AppBarBinding.bind(completedFormAppBar);

      id = R.id.completed_form_dynamic_screen_container;
      LinearLayout completedFormDynamicScreenContainer = ViewBindings.findChildViewById(rootView, id);
      if (completedFormDynamicScreenContainer == null) {
        break missingId;
      }

      id = R.id.completed_form_progress;
      ProgressBar completedFormProgress = ViewBindings.findChildViewById(rootView, id);
      if (completedFormProgress == null) {
        break missingId;
      }

      // The nested binding, not the raw app bar view, is stored; the root is cast to
      // ConstraintLayout and throws ClassCastException for any other type.
      return new FragmentCompletedFormDynamicScreenBinding((ConstraintLayout) rootView,
          binding_completedFormAppBar, completedFormDynamicScreenContainer, completedFormProgress);
    }
    // id still holds the last lookup tried, so the message names the first of the three views
    // found missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
