/*
 * Binds the row_case_form_history layout, a RelativeLayout root with two TextViews, into a holder
 * that also exposes the root as formTab. inflate creates the tree and always delegates to bind,
 * which finds the two children by id, stops at the first missing one and throws with its name.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;

public final class RowCaseFormHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView formDate;

  @NonNull
  public final TextView formProgress;

  /**
   * Same object as the root returned by getRoot.
   */
  @NonNull
  public final RelativeLayout formTab;

  private RowCaseFormHistoryBinding(@NonNull RelativeLayout rootView, @NonNull TextView formDate,
      @NonNull TextView formProgress, @NonNull RelativeLayout formTab) {
    this.rootView = rootView;
    this.formDate = formDate;
    this.formProgress = formProgress;
    this.formTab = formTab;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCaseFormHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCaseFormHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_case_form_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCaseFormHistoryBinding bind(@NonNull View rootView) {
    // On a missing view, the id being looked up is reported in the exception.
    int id;
    missingId: {
      // form_date is checked before form_progress, so it is the one reported when both are absent.
      id = R.id.form_date;
      TextView formDate = ViewBindings.findChildViewById(rootView, id);
      if (formDate == null) {
        break missingId;
      }

      id = R.id.form_progress;
      TextView formProgress = ViewBindings.findChildViewById(rootView, id);
      if (formProgress == null) {
        break missingId;
      }

      // Taken from the root without a lookup; a root of another type throws ClassCastException
      // here, after both children were found.
      RelativeLayout formTab = (RelativeLayout) rootView;

      return new RowCaseFormHistoryBinding((RelativeLayout) rootView, formDate, formProgress,
          formTab);
    }
    // Only reachable by break, with id naming the first missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
