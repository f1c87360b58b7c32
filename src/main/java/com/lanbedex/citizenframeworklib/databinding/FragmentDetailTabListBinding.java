/*
 * Wraps the inflated detail tab list layout, giving typed access to its progress bar, header
 * frame, custom and default empty views, recycler view, informational container and refresh
 * layout. Inflation from R.layout.fragment_detail_tab_list feeds the root to bind. bind resolves
 * the seven children in a fixed order, stops at the first missing one and reports its resource
 * name in a NullPointerException. Only when all are present does bind call the private
 * constructor, so each public field is non-null for the binding's lifetime.
 */
package com.lanbedex.citizenframeworklib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.common.EmptyViewSwipeRefreshLayout;
import com.lanbedex.dm.framework.views.CaptionView;
import com.lanbedex.dm.framework.views.DMRecyclerView;

/**
 * A view binding for the detail tab list fragment
 */
public final class FragmentDetailTabListBinding implements ViewBinding {
  /**
   * Exposed through getRoot and held as a RelativeLayout; every public field is a looked-up child
   * rather than this root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar fragmentDetailProgress;

  @NonNull
  public final FrameLayout fragmentDetailTabHeader;

  /**
   * Two empty views are bound, this frame and the CaptionView below, and bind requires the layout
   * to provide both.
   */
  @NonNull
  public final FrameLayout fragmentDetailTabListCustomEmpty;

  @NonNull
  public final CaptionView fragmentDetailTabListEmpty;

  @NonNull
  public final DMRecyclerView fragmentDetailTabListRecyclerview;

  @NonNull
  public final LinearLayout fragmentListInformationalContainer;

  @NonNull
  public final EmptyViewSwipeRefreshLayout fragmentListRefresh;

  /**
   * Private; bind is the only way to build one, and it passes the root cast to RelativeLayout.
   */
  private FragmentDetailTabListBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar fragmentDetailProgress, @NonNull FrameLayout fragmentDetailTabHeader,
      @NonNull FrameLayout fragmentDetailTabListCustomEmpty,
      @NonNull CaptionView fragmentDetailTabListEmpty,
      @NonNull DMRecyclerView fragmentDetailTabListRecyclerview,
      @NonNull LinearLayout fragmentListInformationalContainer,
      @NonNull EmptyViewSwipeRefreshLayout fragmentListRefresh) {
    this.rootView = rootView;
    this.fragmentDetailProgress = fragmentDetailProgress;
    this.fragmentDetailTabHeader = fragmentDetailTabHeader;
    this.fragmentDetailTabListCustomEmpty = fragmentDetailTabListCustomEmpty;
    this.fragmentDetailTabListEmpty = fragmentDetailTabListEmpty;
    this.fragmentDetailTabListRecyclerview = fragmentDetailTabListRecyclerview;
    this.fragmentListInformationalContainer = fragmentListInformationalContainer;
    this.fragmentListRefresh = fragmentListRefresh;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailTabListBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root has no parent, so the caller must add getRoot() to a view hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailTabListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root, which bind needs; with true
    // it would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_detail_tab_list, parent, false);
    if (attachToParent) {
      // Only valid with a non-null parent, as addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailTabListBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any null lookup breaks out with id left at the failing resource, skipping the
    // constructor.
    missingId: {
      id = R.id.fragment_detail_progress;
      ProgressBar fragmentDetailProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (fragmentDetailProgress == null) {
        break missingId;
      }

      id = R.id.fragment_detail_tab_header;
      FrameLayout fragmentDetailTabHeader = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (fragmentDetailTabHeader == null) {
        break missingId;
      }

      id = R.id.fragment_detail_tab_list_custom_empty;
      FrameLayout fragmentDetailTabListCustomEmpty = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (fragmentDetailTabListCustomEmpty == null) {
        break missingId;
      }

      id = R.id.fragment_detail_tab_list_empty;
      CaptionView fragmentDetailTabListEmpty = (CaptionView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentDetailTabListEmpty == null) {
        break missingId;
      }

      id = R.id.fragment_detail_tab_list_recyclerview;
      // If this view exists but is not a DMRecyclerView, the cast throws ClassCastException
      // instead of the missing-view error.
      DMRecyclerView fragmentDetailTabListRecyclerview = (DMRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentDetailTabListRecyclerview == null) {
        break missingId;
      }

      id = R.id.fragment_list_informational_container;
      LinearLayout fragmentListInformationalContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (fragmentListInformationalContainer == null) {
        break missingId;
      }

      id = R.id.fragment_list_refresh;
      EmptyViewSwipeRefreshLayout fragmentListRefresh = (EmptyViewSwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (fragmentListRefresh == null) {
        break missingId;
      }

      return new FragmentDetailTabListBinding((RelativeLayout) rootView, fragmentDetailProgress,
          fragmentDetailTabHeader, fragmentDetailTabListCustomEmpty, fragmentDetailTabListEmpty,
          fragmentDetailTabListRecyclerview, fragmentListInformationalContainer,
          fragmentListRefresh);
    }
    // getResourceName turns the int id back into its package:id/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
