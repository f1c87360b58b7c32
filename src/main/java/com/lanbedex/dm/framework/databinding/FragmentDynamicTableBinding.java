/*
 * Binds the fragment_dynamic_table layout to typed fields: a FrameLayout root holding a
 * LinearLayout, a FrameLayout, a coordinator and a floating action button. Creation runs inflate,
 * then bind, which resolves the four children by id in declaration order. bind either returns a
 * complete instance or throws with the resource name of the first child not found. Every field is
 * final and non-null after construction.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentDynamicTableBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout dynamicTableFormContainer;

  @NonNull
  public final FrameLayout dynamicTableHeaderContainer;

  /**
   * Looked up with the id fragment_details_coordinator, the same id resource
   * FragmentDetailsBinding uses for its coordinator.
   */
  @NonNull
  public final CoordinatorLayout fragmentDetailsCoordinator;

  @NonNull
  public final FloatingActionButton fragmentDynamicTableFab;

  private FragmentDynamicTableBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout dynamicTableFormContainer,
      @NonNull FrameLayout dynamicTableHeaderContainer,
      @NonNull CoordinatorLayout fragmentDetailsCoordinator,
      @NonNull FloatingActionButton fragmentDynamicTableFab) {
    this.rootView = rootView;
    this.dynamicTableFormContainer = dynamicTableFormContainer;
    this.dynamicTableHeaderContainer = dynamicTableHeaderContainer;
    this.fragmentDetailsCoordinator = fragmentDetailsCoordinator;
    this.fragmentDynamicTableFab = fragmentDynamicTableFab;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDynamicTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDynamicTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater never adds the view itself; the parent only provides
    // LayoutParams, and the explicit addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_dynamic_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDynamicTableBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set to that view. For instance, a missing header
    // container leaves id at dynamic_table_header_container and skips the coordinator and button
    // lookups.
    missingId: {
      id = R.id.dynamic_table_form_container;
      LinearLayout dynamicTableFormContainer = ViewBindings.findChildViewById(rootView, id);
      if (dynamicTableFormContainer == null) {
        break missingId;
      }

      id = R.id.dynamic_table_header_container;
      FrameLayout dynamicTableHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (dynamicTableHeaderContainer == null) {
        break missingId;
      }

      id = R.id.fragment_details_coordinator;
      CoordinatorLayout fragmentDetailsCoordinator = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDetailsCoordinator == null) {
        break missingId;
      }

      id = R.id.fragment_dynamic_table_fab;
      FloatingActionButton fragmentDynamicTableFab = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDynamicTableFab == null) {
        break missingId;
      }

      // Reached only when all four children were found; the cast throws ClassCastException unless
      // the layout root is a FrameLayout.
      return new FragmentDynamicTableBinding((FrameLayout) rootView, dynamicTableFormContainer,
          dynamicTableHeaderContainer, fragmentDetailsCoordinator, fragmentDynamicTableFab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
