/*
 * Gives typed access to the frame viewer layout, whose single required child is a ViewPager under
 * a LinearLayout root. inflate builds R.layout.fragment_view_frame and bind checks that one view.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.lanbedex.dm.framework.R;

public final class FragmentViewFrameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager viewFramePager;

  private FragmentViewFrameBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager viewFramePager) {
    this.rootView = rootView;
    this.viewFramePager = viewFramePager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentViewFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentViewFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent only supplies layout params. The addView below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_view_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentViewFrameBinding bind(@NonNull View rootView) {
    // With only one view there is no chain of lookups, so the null check and its error sit inline
    // instead of in a labelled block.
    int id = R.id.view_frame_pager;
    ViewPager viewFramePager = ViewBindings.findChildViewById(rootView, id);
    if (viewFramePager == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // This cast throws ClassCastException if the root is not a LinearLayout.
    return new FragmentViewFrameBinding((LinearLayout) rootView, viewFramePager);
  }
}
