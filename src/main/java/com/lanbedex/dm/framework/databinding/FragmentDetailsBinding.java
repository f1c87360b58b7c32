/*
 * Binds the views of the fragment_details layout to typed fields, so callers reach its
 * coordinator, floating buttons, header, pager, progress bar, tabs and toolbar without repeated
 * lookups. Each inflate overload builds the view tree and passes its root to bind. bind looks up
 * each required child by id and either returns a fully populated instance or throws, naming the
 * first id it could not find. All fields are final and set once, so an instance never holds a null
 * view.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.views.fabdial.FabSpeedDial;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public final class FragmentDetailsBinding implements ViewBinding {
  /**
   * Top of the bound tree, typed as RelativeLayout because bind casts the given root to that
   * class; getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CoordinatorLayout fragmentDetailsCoordinator;

  @NonNull
  public final FloatingActionButton fragmentDetailsFab;

  @NonNull
  public final FabSpeedDial fragmentDetailsFabSpeeddial;

  @NonNull
  public final FrameLayout fragmentDetailsHeader;

  @NonNull
  public final ViewPager fragmentDetailsPager;

  @NonNull
  public final ProgressBar fragmentDetailsProgress;

  @NonNull
  public final TabLayout fragmentDetailsTabs;

  @NonNull
  public final Toolbar fragmentDetailsToolbar;

  /**
   * Private, so bind is the only way to build an instance, and every field is tied to a view that
   * was found.
   */
  private FragmentDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull CoordinatorLayout fragmentDetailsCoordinator,
      @NonNull FloatingActionButton fragmentDetailsFab,
      @NonNull FabSpeedDial fragmentDetailsFabSpeeddial,
      @NonNull FrameLayout fragmentDetailsHeader, @NonNull ViewPager fragmentDetailsPager,
      @NonNull ProgressBar fragmentDetailsProgress, @NonNull TabLayout fragmentDetailsTabs,
      @NonNull Toolbar fragmentDetailsToolbar) {
    this.rootView = rootView;
    this.fragmentDetailsCoordinator = fragmentDetailsCoordinator;
    this.fragmentDetailsFab = fragmentDetailsFab;
    this.fragmentDetailsFabSpeeddial = fragmentDetailsFabSpeeddial;
    this.fragmentDetailsHeader = fragmentDetailsHeader;
    this.fragmentDetailsPager = fragmentDetailsPager;
    this.fragmentDetailsProgress = fragmentDetailsProgress;
    this.fragmentDetailsTabs = fragmentDetailsTabs;
    this.fragmentDetailsToolbar = fragmentDetailsToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the tree detached. With no parent, the root's layout_
   * attributes are not turned into LayoutParams, so whoever attaches it later supplies them.
   */
  @NonNull
  public static FragmentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, a non-null parent still supplies LayoutParams for the root, and the
    // attach step below stays under the caller's flag. Passing attachToParent true with a null
    // parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so a break leaves id holding the first view not
    // found. For example, if the coordinator is found but the floating action button is not, the
    // block exits with id set to fragment_details_fab, and the later lookups never run.
    missingId: {
      id = R.id.fragment_details_coordinator;
      CoordinatorLayout fragmentDetailsCoordinator = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDetailsCoordinator == null) {
        break missingId;
      }

      id = R.id.fragment_details_fab;
      FloatingActionButton fragmentDetailsFab = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDetailsFab == null) {
        break missingId;
      }

      id = R.id.fragment_details_fab_speeddial;
      FabSpeedDial fragmentDetailsFabSpeeddial = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDetailsFabSpeeddial == null) {
        break missingId;
      }

      id = R.id.fragment_details_header;
      FrameLayout fragmentDetailsHeader = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDetailsHeader == null) {
        break missingId;
      }

      id = R.id.fragment_details_pager;
      ViewPager fragmentDetailsPager = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDetailsPager == null) {
        break missingId;
      }

      id = R.id.fragment_details_progress;
      ProgressBar fragmentDetailsProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDetailsProgress == null) {
        break missingId;
      }

      id = R.id.fragment_details_tabs;
      TabLayout fragmentDetailsTabs = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDetailsTabs == null) {
        break missingId;
      }

      id = R.id.fragment_details_toolbar;
      Toolbar fragmentDetailsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDetailsToolbar == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned a view; the cast throws ClassCastException if
      // the layout root is not a RelativeLayout.
      return new FragmentDetailsBinding((RelativeLayout) rootView, fragmentDetailsCoordinator,
          fragmentDetailsFab, fragmentDetailsFabSpeeddial, fragmentDetailsHeader,
          fragmentDetailsPager, fragmentDetailsProgress, fragmentDetailsTabs,
          fragmentDetailsToolbar);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
