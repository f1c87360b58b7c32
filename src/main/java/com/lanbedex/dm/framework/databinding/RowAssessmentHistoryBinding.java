/*
 * Binds the row_assessment_history layout, a LinearLayout root with three TextViews, a plain View
 * and a RelativeLayout, into a holder of public final references. inflate creates the tree and
 * hands it to bind, which finds all five children by id in a fixed order. The holder is built only
 * when every child is present. On the first absent child, bind throws an exception naming that id.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;

public final class RowAssessmentHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView assessmentDate;

  /**
   * Typed as View, so any widget carrying the assessment_divider id satisfies the lookup.
   */
  @NonNull
  public final View assessmentDivider;

  @NonNull
  public final TextView assessmentMembers;

  @NonNull
  public final TextView assessmentProgress;

  @NonNull
  public final RelativeLayout assessmentTab;

  private RowAssessmentHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView assessmentDate, @NonNull View assessmentDivider,
      @NonNull TextView assessmentMembers, @NonNull TextView assessmentProgress,
      @NonNull RelativeLayout assessmentTab) {
    this.rootView = rootView;
    this.assessmentDate = assessmentDate;
    this.assessmentDivider = assessmentDivider;
    this.assessmentMembers = assessmentMembers;
    this.assessmentProgress = assessmentProgress;
    this.assessmentTab = assessmentTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAssessmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: the root is not added to any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAssessmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_assessment_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAssessmentHistoryBinding bind(@NonNull View rootView) {
    // On a missing view, the id being looked up is reported in the exception.
    int id;
    missingId: {
      id = R.id.assessment_date;
      TextView assessmentDate = ViewBindings.findChildViewById(rootView, id);
      if (assessmentDate == null) {
        break missingId;
      }

      id = R.id.assessment_divider;
      // A View lookup accepts any view type, so this step can fail only when the id is absent.
      View assessmentDivider = ViewBindings.findChildViewById(rootView, id);
      if (assessmentDivider == null) {
        break missingId;
      }

      id = R.id.assessment_members;
      TextView assessmentMembers = ViewBindings.findChildViewById(rootView, id);
      if (assessmentMembers == null) {
        break missingId;
      }

      id = R.id.assessment_progress;
      TextView assessmentProgress = ViewBindings.findChildViewById(rootView, id);
      if (assessmentProgress == null) {
        break missingId;
      }

      id = R.id.assessment_tab;
      // findChildViewById's generic result is assigned to RelativeLayout through an implicit cast,
      // so a view of another type under this id throws ClassCastException here rather than the
      // missing-view error.
      RelativeLayout assessmentTab = ViewBindings.findChildViewById(rootView, id);
      if (assessmentTab == null) {
        break missingId;
      }

      // The root cast happens last, after all five lookups have succeeded.
      return new RowAssessmentHistoryBinding((LinearLayout) rootView, assessmentDate,
          assessmentDivider, assessmentMembers, assessmentProgress, assessmentTab);
    }
    // For example, with assessment_members and assessment_tab both missing, id still holds
    // assessment_members here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
