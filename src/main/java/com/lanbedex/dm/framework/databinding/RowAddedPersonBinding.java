/*
 * Wraps the row_added_person layout, a RelativeLayout root holding two TextViews and an ImageView,
 * in a holder whose public fields give direct access to those views. Both inflate overloads
 * inflate the layout and route it through bind. bind fetches each child by id, stops at the first
 * missing one and reports it by resource name. The holder keeps no other state.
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

public final class RowAddedPersonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView rowAddedPersonCaseReference;

  @NonNull
  public final ImageView rowAddedPersonDelete;

  @NonNull
  public final TextView rowAddedPersonReference;

  private RowAddedPersonBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView rowAddedPersonCaseReference, @NonNull ImageView rowAddedPersonDelete,
      @NonNull TextView rowAddedPersonReference) {
    this.rootView = rootView;
    this.rowAddedPersonCaseReference = rowAddedPersonCaseReference;
    this.rowAddedPersonDelete = rowAddedPersonDelete;
    this.rowAddedPersonReference = rowAddedPersonReference;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAddedPersonBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached row; the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAddedPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater size the root from parent's
    // layout params without adding it, so the explicit addView below is the only place attachment
    // happens.
    View root = inflater.inflate(R.layout.row_added_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAddedPersonBinding bind(@NonNull View rootView) {
    // On a missing view, the id being looked up is reported in the exception.
    int id;
    missingId: {
      // With all three ids absent, only row_added_person_case_reference is reported, since it is
      // checked first.
      id = R.id.row_added_person_case_reference;
      TextView rowAddedPersonCaseReference = ViewBindings.findChildViewById(rootView, id);
      if (rowAddedPersonCaseReference == null) {
        break missingId;
      }

      id = R.id.row_added_person_delete;
      ImageView rowAddedPersonDelete = ViewBindings.findChildViewById(rootView, id);
      if (rowAddedPersonDelete == null) {
        break missingId;
      }

      id = R.id.row_added_person_reference;
      TextView rowAddedPersonReference = ViewBindings.findChildViewById(rootView, id);
      if (rowAddedPersonReference == null) {
        break missingId;
      }

      return new RowAddedPersonBinding((RelativeLayout) rootView, rowAddedPersonCaseReference,
          rowAddedPersonDelete, rowAddedPersonReference);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
