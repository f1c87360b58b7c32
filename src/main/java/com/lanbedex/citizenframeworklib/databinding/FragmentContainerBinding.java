/*
 * Wraps the inflated fragment container layout, exposing its progress bar, content frame,
 * coordinator, floating action button, tab layout and view pager as typed fields. The inflate
 * methods create the view tree from R.layout.fragment_container and pass its root to bind. bind
 * finds each child by id in a fixed order and throws on the first one that is absent, before it
 * constructs the binding. Every field here is a distinct child, and the root must be a
 * LinearLayout.
 */
package com.lanbedex.citizenframeworklib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.lanbedex.citizenframeworklib.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

/**
 * A view binding for the fragment container
 */
public final class FragmentContainerBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root view to LinearLayout, so a layout with another root
   * type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar containerProgress;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final FloatingActionButton fragmentContainerFab;

  @NonNull
  public final TabLayout fragmentContainerTabs;

  @NonNull
  public final ViewPager fragmentContainerViewPager;

  /**
   * Reached only from bind, after all six children were found, so no field is ever null.
   */
  private FragmentContainerBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar containerProgress, @NonNull FrameLayout contentFrame,
      @NonNull CoordinatorLayout coordinator, @NonNull FloatingActionButton fragmentContainerFab,
      @NonNull TabLayout fragmentContainerTabs, @NonNull ViewPager fragmentContainerViewPager) {
    this.rootView = rootView;
    this.containerProgress = containerProgress;
    this.contentFrame = contentFrame;
    this.coordinator = coordinator;
    this.fragmentContainerFab = fragmentContainerFab;
    this.fragmentContainerTabs = fragmentContainerTabs;
    this.fragmentContainerViewPager = fragmentContainerViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root stays detached and the caller adds it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater but attaching is done below, so bind always receives the
    // inflated root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_container, parent, false);
    // Requires a non-null parent whenever the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContainerBinding bind(@NonNull View rootView) {
    int id;
    // The block exits early with id set to the view that was not found, and the code after it
    // turns that id into an error.
    missingId: {
      id = R.id.container_progress;
      // Each cast assumes the view under that id has this type; a different type raises
      // ClassCastException rather than the missing-view error.
      ProgressBar containerProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (containerProgress == null) {
        break missingId;
      }

      id = R.id.content_frame;
      FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinator = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.fragment_container_fab;
      FloatingActionButton fragmentContainerFab = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerFab == null) {
        break missingId;
      }

      id = R.id.fragment_container_tabs;
      TabLayout fragmentContainerTabs = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerTabs == null) {
        break missingId;
      }

      id = R.id.fragment_container_view_pager;
      ViewPager fragmentContainerViewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerViewPager == null) {
        break missingId;
      }

      return new FragmentContainerBinding((LinearLayout) rootView, containerProgress, contentFrame,
          coordinator, fragmentContainerFab, fragmentContainerTabs, fragmentContainerViewPager);
    }
    // Reached only by a break, so id here always names a missing child, for example
    // R.id.coordinator if the first two lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
