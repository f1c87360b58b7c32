/*
 * Binds the main activity layout, a ConstraintLayout root holding two fragment containers, a
 * countdown text view and a top overlay frame, to typed final fields. inflate builds the tree and
 * passes it to bind. bind looks each view up by ID in order and throws an error naming the first
 * one missing; otherwise it constructs the binding with the root cast to ConstraintLayout.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only a reference to the container view; this class places no fragments into it.
   */
  @NonNull
  public final FragmentContainerView activityMainContent;

  @NonNull
  public final TextView activityMainCountdownTimer;

  @NonNull
  public final FragmentContainerView activityMainOverlay;

  @NonNull
  public final FrameLayout activityMainTopOverlay;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView activityMainContent,
      @NonNull TextView activityMainCountdownTimer,
      @NonNull FragmentContainerView activityMainOverlay,
      @NonNull FrameLayout activityMainTopOverlay) {
    this.rootView = rootView;
    this.activityMainContent = activityMainContent;
    this.activityMainCountdownTimer = activityMainCountdownTimer;
    this.activityMainOverlay = activityMainOverlay;
    this.activityMainTopOverlay = activityMainTopOverlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so layout params suited to parent apply.
    // Attaching happens only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is written before its lookup, so a break leaves id on the first view not found. The
    // checks run in this order: content, countdown timer, overlay, top overlay.
    missingId: {
      id = R.id.activity_main_content;
      FragmentContainerView activityMainContent = ViewBindings.findChildViewById(rootView, id);
      if (activityMainContent == null) {
        break missingId;
      }

      id = R.id.activity_main_countdown_timer;
      TextView activityMainCountdownTimer = ViewBindings.findChildViewById(rootView, id);
      if (activityMainCountdownTimer == null) {
        break missingId;
      }

      id = R.id.activity_main_overlay;
      FragmentContainerView activityMainOverlay = ViewBindings.findChildViewById(rootView, id);
      if (activityMainOverlay == null) {
        break missingId;
      }

      id = R.id.activity_main_top_overlay;
      FrameLayout activityMainTopOverlay = ViewBindings.findChildViewById(rootView, id);
      if (activityMainTopOverlay == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException even though all four children were found.
      return new ActivityMainBinding((ConstraintLayout) rootView, activityMainContent,
          activityMainCountdownTimer, activityMainOverlay, activityMainTopOverlay);
    }
    // Converts the failing numeric ID into its resource name for the message, then fails with
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
