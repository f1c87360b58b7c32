/*
 * Wraps the fragment_visit_panel layout, whose top-level element, a ViewPager, is also the only
 * bound view. inflate follows the same path as the other bindings, but bind does no child lookup:
 * it rejects null and casts the root.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.lanbedex.dm.framework.R;

public final class FragmentVisitPanelBinding implements ViewBinding {
  @NonNull
  private final ViewPager rootView;

  @NonNull
  public final ViewPager fragmentVisitPanelViewPager;

  private FragmentVisitPanelBinding(@NonNull ViewPager rootView,
      @NonNull ViewPager fragmentVisitPanelViewPager) {
    this.rootView = rootView;
    this.fragmentVisitPanelViewPager = fragmentVisitPanelViewPager;
  }

  @Override
  @NonNull
  public ViewPager getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVisitPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVisitPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_visit_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVisitPanelBinding bind(@NonNull View rootView) {
    // Casting null would succeed without error, so this check is the only thing that rejects a
    // null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root and fragmentVisitPanelViewPager end up as the same object. A root that is not a
    // ViewPager fails here with a ClassCastException.
    ViewPager view = (ViewPager) rootView;

    return new FragmentVisitPanelBinding((ViewPager) rootView, view);
  }
}
