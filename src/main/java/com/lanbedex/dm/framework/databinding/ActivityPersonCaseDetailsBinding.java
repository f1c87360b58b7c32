/*
 * Binds the person case details layout, whose root FrameLayout is also its only exposed content
 * view. bind therefore performs no ID lookups and cannot fail with a missing-view error; it fails
 * only on a null or non-FrameLayout root.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanbedex.dm.framework.R;

public final class ActivityPersonCaseDetailsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as the root, which getRoot also returns.
   */
  @NonNull
  public final FrameLayout activityPersonCaseDetailsContent;

  private ActivityPersonCaseDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout activityPersonCaseDetailsContent) {
    this.rootView = rootView;
    this.activityPersonCaseDetailsContent = activityPersonCaseDetailsContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonCaseDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonCaseDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_person_case_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonCaseDetailsBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would be stored in both
    // @NonNull fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Cast instead of a lookup: a root that is not a FrameLayout throws ClassCastException.
    FrameLayout activityPersonCaseDetailsContent = (FrameLayout) rootView;

    return new ActivityPersonCaseDetailsBinding((FrameLayout) rootView,
        activityPersonCaseDetailsContent);
  }
}
