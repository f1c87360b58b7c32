/*
 * Wraps the inflated DM list layout, exposing its error state frame, floating action button,
 * RecyclerView list, progress bar and swipe refresh layout as typed fields. Inflation hands the
 * root view to bind. bind looks up each child in turn and throws a NullPointerException naming the
 * first missing id; if every child is found, it calls the private constructor. The root doubles as
 * fragmentListContainer, so it must be a FrameLayout.
 */
package com.lanbedex.citizenframeworklib.databinding;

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

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.common.EmptyViewSwipeRefreshLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * A view binding for the list fragments
 */
public final class FragmentDmListBinding implements ViewBinding {
  /**
   * The same FrameLayout object that fragmentListContainer holds.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragmentErrorState;

  @NonNull
  public final FloatingActionButton fragmentFab;

  /**
   * Typed as a plain RecyclerView, so any RecyclerView subclass in the layout satisfies the cast
   * in bind.
   */
  @NonNull
  public final RecyclerView fragmentList;

  @NonNull
  public final FrameLayout fragmentListContainer;

  @NonNull
  public final ProgressBar fragmentProgress;

  @NonNull
  public final EmptyViewSwipeRefreshLayout swipeRefreshLayout;

  /**
   * Private so that only bind, after every lookup succeeded, can create a binding.
   */
  private FragmentDmListBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentErrorState, @NonNull FloatingActionButton fragmentFab,
      @NonNull RecyclerView fragmentList, @NonNull FrameLayout fragmentListContainer,
      @NonNull ProgressBar fragmentProgress,
      @NonNull EmptyViewSwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.fragmentErrorState = fragmentErrorState;
    this.fragmentFab = fragmentFab;
    this.fragmentList = fragmentList;
    this.fragmentListContainer = fragmentListContainer;
    this.fragmentProgress = fragmentProgress;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDmListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDmListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning the inflated root, not the parent, depends on attachToRoot being false here. The
    // flag is honoured by addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_dm_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDmListBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out with id set skips the constructor and lands on the error lines after the block.
    missingId: {
      id = R.id.fragment_error_state;
      FrameLayout fragmentErrorState = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (fragmentErrorState == null) {
        break missingId;
      }

      id = R.id.fragment_fab;
      FloatingActionButton fragmentFab = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (fragmentFab == null) {
        break missingId;
      }

      id = R.id.fragment_list;
      RecyclerView fragmentList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentList == null) {
        break missingId;
      }

      // The container is the root view, so it is cast here rather than searched for among the
      // children.
      FrameLayout fragmentListContainer = (FrameLayout) rootView;

      id = R.id.fragment_progress;
      ProgressBar fragmentProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (fragmentProgress == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      EmptyViewSwipeRefreshLayout swipeRefreshLayout = (EmptyViewSwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      return new FragmentDmListBinding((FrameLayout) rootView, fragmentErrorState, fragmentFab,
          fragmentList, fragmentListContainer, fragmentProgress, swipeRefreshLayout);
    }
    // Example: if fragment_progress is absent, the message ends with id/fragment_progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
