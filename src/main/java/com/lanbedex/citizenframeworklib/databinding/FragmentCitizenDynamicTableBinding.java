/*
 * Wraps the fragment_citizen_dynamic_table layout: a FrameLayout root holding a floating action
 * button, a LinearLayout form container, a ScrollView error state and a ProgressBar. inflate
 * creates the layout and passes the root to bind. bind resolves the four children by id and
 * throws, naming the first absent one. All four are required, so the error state and progress
 * views must exist in the layout whatever their visibility.
 */
package com.lanbedex.citizenframeworklib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.citizenframeworklib.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentCitizenDynamicTableBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton dynamicTableFab;

  /**
   * If the view with this id in the layout is not a LinearLayout, the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout dynamicTableFormContainer;

  @NonNull
  public final ScrollView fragmentErrorState;

  @NonNull
  public final ProgressBar fragmentProgress;

  private FragmentCitizenDynamicTableBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton dynamicTableFab,
      @NonNull LinearLayout dynamicTableFormContainer, @NonNull ScrollView fragmentErrorState,
      @NonNull ProgressBar fragmentProgress) {
    this.rootView = rootView;
    this.dynamicTableFab = dynamicTableFab;
    this.dynamicTableFormContainer = dynamicTableFormContainer;
    this.fragmentErrorState = fragmentErrorState;
    this.fragmentProgress = fragmentProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCitizenDynamicTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCitizenDynamicTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, if given, only supplies layout params, since attachToRoot is false; attaching is
    // done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_citizen_dynamic_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCitizenDynamicTableBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before each lookup, so after a break it still names the view that could not be
    // found.
    missingId: {
      id = R.id.dynamic_table_fab;
      FloatingActionButton dynamicTableFab = ViewBindings.findChildViewById(rootView, id);
      if (dynamicTableFab == null) {
        break missingId;
      }

      id = R.id.dynamic_table_form_container;
      LinearLayout dynamicTableFormContainer = ViewBindings.findChildViewById(rootView, id);
      if (dynamicTableFormContainer == null) {
        break missingId;
      }

      id = R.id.fragment_error_state;
      ScrollView fragmentErrorState = ViewBindings.findChildViewById(rootView, id);
      if (fragmentErrorState == null) {
        break missingId;
      }

      id = R.id.fragment_progress;
      ProgressBar fragmentProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentProgress == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; a root other than a FrameLayout throws
      // ClassCastException at this cast.
      return new FragmentCitizenDynamicTableBinding((FrameLayout) rootView, dynamicTableFab,
          dynamicTableFormContainer, fragmentErrorState, fragmentProgress);
    }
    // For example, if only fragment_progress is missing, the first three lookups pass and the
    // message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
