/*
 * Holds typed references to the views of the activity_citizen_form_types layout. The inflate
 * overloads build the view tree and pass its root to bind, which finds each required child by ID
 * and either constructs the holder or throws. All fields are final and set once, so a binding
 * always describes a single inflated tree.
 */
package com.lanbedex.citizenframeworklib.databinding;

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

import com.lanbedex.citizenframeworklib.R;

public final class ActivityCitizenFormTypesBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it typed as the layout's top-level LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout activityCitizenFormTypesContainer;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final CoordinatorLayout coordinator;

  private ActivityCitizenFormTypesBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout activityCitizenFormTypesContainer,
      @NonNull FrameLayout contentFrame, @NonNull CoordinatorLayout coordinator) {
    this.rootView = rootView;
    this.activityCitizenFormTypesContainer = activityCitizenFormTypesContainer;
    this.contentFrame = contentFrame;
    this.coordinator = coordinator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCitizenFormTypesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCitizenFormTypesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent lets the inflater derive layout params, while passing false keeps the view
    // detached so the addView below is the single attach. If attachToParent is true and parent is
    // null, that addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_citizen_form_types, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCitizenFormTypesBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its ID into id before searching, so breaking out of the block leaves id
    // naming the first view that is missing.
    missingId: {
      id = R.id.activity_citizen_form_types_container;
      FrameLayout activityCitizenFormTypesContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityCitizenFormTypesContainer == null) {
        break missingId;
      }

      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      return new ActivityCitizenFormTypesBinding((LinearLayout) rootView,
          activityCitizenFormTypesContainer, contentFrame, coordinator);
    }
    // For a missing coordinator, getResourceName gives its package:id/coordinator name, which ends
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
