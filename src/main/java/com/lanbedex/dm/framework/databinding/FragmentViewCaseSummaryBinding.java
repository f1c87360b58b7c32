/*
 * Gives typed access to the case summary layout. inflate builds
 * R.layout.fragment_view_case_summary, and bind finds two LinearLayouts and a ProgressBar under a
 * FrameLayout root, keeping them in final public fields. Callers get the FrameLayout from getRoot
 * and reach the content through the fields.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;

public final class FragmentViewCaseSummaryBinding implements ViewBinding {
  /**
   * Because it is typed as FrameLayout, bind only accepts a root of that class.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout fragmentDynamicOverlayContent;

  @NonNull
  public final ProgressBar fragmentDynamicScreenProgress;

  @NonNull
  public final LinearLayout fragmentListInformationalContainer;

  /**
   * Only bind calls this, after all three views have been found.
   */
  private FragmentViewCaseSummaryBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout fragmentDynamicOverlayContent,
      @NonNull ProgressBar fragmentDynamicScreenProgress,
      @NonNull LinearLayout fragmentListInformationalContainer) {
    this.rootView = rootView;
    this.fragmentDynamicOverlayContent = fragmentDynamicOverlayContent;
    this.fragmentDynamicScreenProgress = fragmentDynamicScreenProgress;
    this.fragmentListInformationalContainer = fragmentListInformationalContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentViewCaseSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentViewCaseSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent only supplies layout params. The addView below attaches the root and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_view_case_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentViewCaseSummaryBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id left in "id" for the error below.
    int id;
    // Lookups stop at the first missing id. For example, if only the progress bar is absent, the
    // overlay content passes and the message names fragment_dynamic_screen_progress.
    missingId: {
      id = R.id.fragment_dynamic_overlay_content;
      LinearLayout fragmentDynamicOverlayContent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDynamicOverlayContent == null) {
        break missingId;
      }

      id = R.id.fragment_dynamic_screen_progress;
      ProgressBar fragmentDynamicScreenProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDynamicScreenProgress == null) {
        break missingId;
      }

      id = R.id.fragment_list_informational_container;
      LinearLayout fragmentListInformationalContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentListInformationalContainer == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a FrameLayout.
      return new FragmentViewCaseSummaryBinding((FrameLayout) rootView,
          fragmentDynamicOverlayContent, fragmentDynamicScreenProgress,
          fragmentListInformationalContainer);
    }
    // Turns the id into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
