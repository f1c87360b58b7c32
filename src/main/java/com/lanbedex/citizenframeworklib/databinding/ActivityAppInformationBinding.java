/*
 * Wraps the activity_app_information layout, whose root view is itself the FrameLayout exposed as
 * activityAppInformationContent, so both fields point at the same view. Inflation never lets the
 * inflater attach the view; the view is added to the parent here only when asked, and then bind
 * casts the root.
 */
package com.lanbedex.citizenframeworklib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanbedex.citizenframeworklib.R;

public final class ActivityAppInformationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout activityAppInformationContent;

  private ActivityAppInformationBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout activityAppInformationContent) {
    this.rootView = rootView;
    this.activityAppInformationContent = activityAppInformationContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view; when attachToParent is true the
    // parent must not be null, or addView fails.
    View root = inflater.inflate(R.layout.activity_app_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppInformationBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup happens here: a root that is not a FrameLayout fails at this cast with
    // ClassCastException.
    FrameLayout activityAppInformationContent = (FrameLayout) rootView;

    return new ActivityAppInformationBinding((FrameLayout) rootView,
        activityAppInformationContent);
  }
}
