/*
 * Binds the row_case_client layout: three TextViews looked up by id and a LinearLayout root that
 * is exposed twice, by getRoot and as formTab. inflate creates the tree and passes it to bind,
 * which performs the lookups in order and constructs the holder only when all three are found.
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

public final class RowCaseClientBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView caseReference;

  @NonNull
  public final TextView caseStatus;

  @NonNull
  public final TextView caseType;

  /**
   * Alias of the root view, not a separate child.
   */
  @NonNull
  public final LinearLayout formTab;

  private RowCaseClientBinding(@NonNull LinearLayout rootView, @NonNull TextView caseReference,
      @NonNull TextView caseStatus, @NonNull TextView caseType, @NonNull LinearLayout formTab) {
    this.rootView = rootView;
    this.caseReference = caseReference;
    this.caseStatus = caseStatus;
    this.caseType = caseType;
    this.formTab = formTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCaseClientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCaseClientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params here; attaching is left to the explicit addView.
    View root = inflater.inflate(R.layout.row_case_client, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCaseClientBinding bind(@NonNull View rootView) {
    // On a missing view, the id being looked up is reported in the exception.
    int id;
    missingId: {
      // With case_status and case_type both missing, the exception names case_status, the earlier
      // lookup.
      id = R.id.case_reference;
      TextView caseReference = ViewBindings.findChildViewById(rootView, id);
      if (caseReference == null) {
        break missingId;
      }

      id = R.id.case_status;
      TextView caseStatus = ViewBindings.findChildViewById(rootView, id);
      if (caseStatus == null) {
        break missingId;
      }

      id = R.id.case_type;
      TextView caseType = ViewBindings.findChildViewById(rootView, id);
      if (caseType == null) {
        break missingId;
      }

      // Assigned after the lookups, so a missing child is reported before a wrong root type raises
      // ClassCastException; this step itself cannot break to the error path.
      LinearLayout formTab = (LinearLayout) rootView;

      return new RowCaseClientBinding((LinearLayout) rootView, caseReference, caseStatus, caseType,
          formTab);
    }
    // id here is always one of the three child ids, never the root's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
