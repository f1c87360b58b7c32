/*
 * Gives typed access to the activity_assessment_types layout, a LinearLayout root with one
 * ViewPager child exposed as activityFormTypesPager. inflate builds the view detached and adds it
 * to the parent only on request. bind then finds the pager by id and returns the binding, or
 * throws a NullPointerException with the missing id's resource name.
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

public final class ActivityAssessmentTypesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager activityFormTypesPager;

  private ActivityAssessmentTypesBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager activityFormTypesPager) {
    this.rootView = rootView;
    this.activityFormTypesPager = activityFormTypesPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAssessmentTypesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAssessmentTypesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false only gives the new root its layout parameters from that
    // parent.
    View root = inflater.inflate(R.layout.activity_assessment_types, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAssessmentTypesBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its id can be reported.
    int id;
    missingId: {
      id = R.id.activity_form_types_pager;
      ViewPager activityFormTypesPager = ViewBindings.findChildViewById(rootView, id);
      if (activityFormTypesPager == null) {
        break missingId;
      }

      // Reached only once the pager was found, so the public field is never null.
      return new ActivityAssessmentTypesBinding((LinearLayout) rootView, activityFormTypesPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
