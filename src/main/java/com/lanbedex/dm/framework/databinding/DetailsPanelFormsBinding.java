/*
 * Wraps a form row laid out in a RelativeLayout, giving typed access to its date, progress, type,
 * date-time, reference and summary texts and its copy ImageView. bind checks the required children
 * in a fixed order and throws a NullPointerException naming the first id it cannot find. The root
 * itself is exposed as caseFormTab.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;

public final class DetailsPanelFormsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView caseFormDate;

  @NonNull
  public final TextView caseFormProgress;

  /**
   * This is the same object as rootView, not a separate child view.
   */
  @NonNull
  public final RelativeLayout caseFormTab;

  @NonNull
  public final TextView caseFormType;

  @NonNull
  public final ImageView formCopy;

  @NonNull
  public final TextView formDateTime;

  @NonNull
  public final TextView formReference;

  @NonNull
  public final TextView formSummary;

  private DetailsPanelFormsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView caseFormDate, @NonNull TextView caseFormProgress,
      @NonNull RelativeLayout caseFormTab, @NonNull TextView caseFormType,
      @NonNull ImageView formCopy, @NonNull TextView formDateTime,
      @NonNull TextView formReference, @NonNull TextView formSummary) {
    this.rootView = rootView;
    this.caseFormDate = caseFormDate;
    this.caseFormProgress = caseFormProgress;
    this.caseFormTab = caseFormTab;
    this.caseFormType = caseFormType;
    this.formCopy = formCopy;
    this.formDateTime = formDateTime;
    this.formReference = formReference;
    this.formSummary = formSummary;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsPanelFormsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsPanelFormsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned root is the form row itself; parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.details_panel_forms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsPanelFormsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order written, so when several views are missing only the first is
    // reported, for example case_form_date ahead of form_summary.
    missingId: {
      id = R.id.case_form_date;
      TextView caseFormDate = ViewBindings.findChildViewById(rootView, id);
      if (caseFormDate == null) {
        break missingId;
      }

      id = R.id.case_form_progress;
      TextView caseFormProgress = ViewBindings.findChildViewById(rootView, id);
      if (caseFormProgress == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so it can never trigger the missing-id error; a root
      // that is not a RelativeLayout fails here with ClassCastException.
      RelativeLayout caseFormTab = (RelativeLayout) rootView;

      id = R.id.case_form_type;
      TextView caseFormType = ViewBindings.findChildViewById(rootView, id);
      if (caseFormType == null) {
        break missingId;
      }

      id = R.id.form_copy;
      ImageView formCopy = ViewBindings.findChildViewById(rootView, id);
      if (formCopy == null) {
        break missingId;
      }

      id = R.id.form_date_time;
      TextView formDateTime = ViewBindings.findChildViewById(rootView, id);
      if (formDateTime == null) {
        break missingId;
      }

      id = R.id.form_reference;
      TextView formReference = ViewBindings.findChildViewById(rootView, id);
      if (formReference == null) {
        break missingId;
      }

      id = R.id.form_summary;
      TextView formSummary = ViewBindings.findChildViewById(rootView, id);
      if (formSummary == null) {
        break missingId;
      }

      return new DetailsPanelFormsBinding((RelativeLayout) rootView, caseFormDate,
          caseFormProgress, caseFormTab, caseFormType, formCopy, formDateTime, formReference,
          formSummary);
    }
    // getResourceName turns the numeric id of the failed lookup into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
