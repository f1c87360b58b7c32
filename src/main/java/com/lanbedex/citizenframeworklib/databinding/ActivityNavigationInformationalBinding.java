/*
 * Binds the activity_navigation_informational layout, whose root is itself an InformationalView
 * and which exposes no child views. The binding therefore only holds that root and returns it from
 * getRoot.
 */
package com.lanbedex.citizenframeworklib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.dm.framework.views.informational.InformationalView;

public final class ActivityNavigationInformationalBinding implements ViewBinding {
  @NonNull
  private final InformationalView rootView;

  private ActivityNavigationInformationalBinding(@NonNull InformationalView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public InformationalView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNavigationInformationalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNavigationInformationalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout root. A parent, when given,
    // only supplies layout parameters, and a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_navigation_informational, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNavigationInformationalBinding bind(@NonNull View rootView) {
    // Nullness annotations are not enforced at runtime, so a null root is rejected here with a
    // NullPointerException naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A view that is not an InformationalView throws ClassCastException here.
    return new ActivityNavigationInformationalBinding((InformationalView) rootView);
  }
}
