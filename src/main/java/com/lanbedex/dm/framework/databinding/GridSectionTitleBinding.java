/*
 * Binds the grid_section_title layout: a LinearLayout root with a TextView and two plain View
 * children whose IDs end in divider_start and divider_end. inflate creates the tree and passes it
 * to bind. bind finds the three children and returns an instance, or throws a NullPointerException
 * naming the first absent ID.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;

public final class GridSectionTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as plain View, so any view type with this ID is accepted; bind only checks that it is
   * present.
   */
  @NonNull
  public final View assessmentTypeCategoryDividerEnd;

  @NonNull
  public final View assessmentTypeCategoryDividerStart;

  @NonNull
  public final TextView assessmentTypeCategoryName;

  private GridSectionTitleBinding(@NonNull LinearLayout rootView,
      @NonNull View assessmentTypeCategoryDividerEnd,
      @NonNull View assessmentTypeCategoryDividerStart,
      @NonNull TextView assessmentTypeCategoryName) {
    this.rootView = rootView;
    this.assessmentTypeCategoryDividerEnd = assessmentTypeCategoryDividerEnd;
    this.assessmentTypeCategoryDividerStart = assessmentTypeCategoryDividerStart;
    this.assessmentTypeCategoryName = assessmentTypeCategoryName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridSectionTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridSectionTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the LinearLayout root itself; with attachToParent true, the
    // addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.grid_section_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridSectionTitleBinding bind(@NonNull View rootView) {
    // A missing view leaves the block and its ID is reported below.
    int id;
    // Lookups run end divider, start divider, then name. With both dividers absent, the error
    // names assessment_type_category_divider_end, because the start divider is never looked up.
    missingId: {
      id = R.id.assessment_type_category_divider_end;
      View assessmentTypeCategoryDividerEnd = ViewBindings.findChildViewById(rootView, id);
      if (assessmentTypeCategoryDividerEnd == null) {
        break missingId;
      }

      id = R.id.assessment_type_category_divider_start;
      View assessmentTypeCategoryDividerStart = ViewBindings.findChildViewById(rootView, id);
      if (assessmentTypeCategoryDividerStart == null) {
        break missingId;
      }

      id = R.id.assessment_type_category_name;
      TextView assessmentTypeCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (assessmentTypeCategoryName == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after all three children are found, so a missing child
      // is reported before a wrongly typed root.
      return new GridSectionTitleBinding((LinearLayout) rootView, assessmentTypeCategoryDividerEnd,
          assessmentTypeCategoryDividerStart, assessmentTypeCategoryName);
    }
    // Resolves the failed ID to its package:type/entry name, for example
    // <package>:id/assessment_type_category_name, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
