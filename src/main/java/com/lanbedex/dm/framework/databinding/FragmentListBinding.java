/*
 * Declares the data-binding view of the list screen, with fields for the RecyclerView, filter
 * spinner and its two buttons, the empty-state scroll view and its children, progress bar,
 * coordinator, FAB, speed dial and header barrier. The class is abstract. Each inflate and bind
 * overload routes through ViewDataBinding with R.layout.fragment_list and a binding component, and
 * concrete construction is left to the data-binding runtime. The overloads without a component use
 * DataBindingUtil.getDefaultComponent. The overloads that accept one are marked deprecated.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.views.fabdial.FabSpeedDial;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class FragmentListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView fragmentList;

  @NonNull
  public final CoordinatorLayout fragmentListCoordinator;

  @NonNull
  public final ScrollView fragmentListEmpty;

  @NonNull
  public final View fragmentListEmptyDivider;

  @NonNull
  public final TextView fragmentListEmptyHeading;

  @NonNull
  public final ImageView fragmentListEmptyImage;

  @NonNull
  public final TextView fragmentListEmptyText;

  @NonNull
  public final FloatingActionButton fragmentListFab;

  @NonNull
  public final FabSpeedDial fragmentListFabSpeeddial;

  @NonNull
  public final Spinner fragmentListFilter;

  @NonNull
  public final ImageButton fragmentListFilterEndButton;

  @NonNull
  public final ImageButton fragmentListFilterStartButton;

  @NonNull
  public final Barrier fragmentListHeaderBarrier;

  @NonNull
  public final ProgressBar fragmentListProgress;

  protected FragmentListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView fragmentList, CoordinatorLayout fragmentListCoordinator, ScrollView fragmentListEmpty,
      View fragmentListEmptyDivider, TextView fragmentListEmptyHeading,
      ImageView fragmentListEmptyImage, TextView fragmentListEmptyText,
      FloatingActionButton fragmentListFab, FabSpeedDial fragmentListFabSpeeddial,
      Spinner fragmentListFilter, ImageButton fragmentListFilterEndButton,
      ImageButton fragmentListFilterStartButton, Barrier fragmentListHeaderBarrier,
      ProgressBar fragmentListProgress) {
    // _localFieldCount sizes the base class's table of observed fields; the base class receives it
    // unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentList = fragmentList;
    this.fragmentListCoordinator = fragmentListCoordinator;
    this.fragmentListEmpty = fragmentListEmpty;
    this.fragmentListEmptyDivider = fragmentListEmptyDivider;
    this.fragmentListEmptyHeading = fragmentListEmptyHeading;
    this.fragmentListEmptyImage = fragmentListEmptyImage;
    this.fragmentListEmptyText = fragmentListEmptyText;
    this.fragmentListFab = fragmentListFab;
    this.fragmentListFabSpeeddial = fragmentListFabSpeeddial;
    this.fragmentListFilter = fragmentListFilter;
    this.fragmentListFilterEndButton = fragmentListFilterEndButton;
    this.fragmentListFilterStartButton = fragmentListFilterStartButton;
    this.fragmentListHeaderBarrier = fragmentListHeaderBarrier;
    this.fragmentListProgress = fragmentListProgress;
  }

  @NonNull
  public static FragmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the component overload with the default component, so a caller that never sets
    // one gets null here.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding; attachToRoot is passed through,
    // so root must be non-null when it is true.
    return ViewDataBinding.<FragmentListBinding>inflateInternal(inflater, R.layout.fragment_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attach false means the root is returned detached and its layout params
    // are not generated from a container.
    return ViewDataBinding.<FragmentListBinding>inflateInternal(inflater, R.layout.fragment_list, null, false, component);
  }

  @NonNull
  public static FragmentListBinding bind(@NonNull View view) {
    // Binds an existing view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentListBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding.bind with this layout's id, which maps the view to the matching
    // binding; the cast assumes that the result is a FragmentListBinding.
    return (FragmentListBinding)bind(component, view, R.layout.fragment_list);
  }
}
