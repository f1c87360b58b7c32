/*
 * Binds a form index row, a LinearLayout that holds a hint TextView and a label TextView. The
 * inflate overloads inflate form_index_row and delegate to bind. bind looks up the hint and then
 * the label, and throws a NullPointerException naming whichever is missing first, so a returned
 * binding holds both views.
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

public final class FormIndexRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView formIndexRowHint;

  @NonNull
  public final TextView formIndexRowLabel;

  private FormIndexRowBinding(@NonNull LinearLayout rootView, @NonNull TextView formIndexRowHint,
      @NonNull TextView formIndexRowLabel) {
    this.rootView = rootView;
    this.formIndexRowHint = formIndexRowHint;
    this.formIndexRowLabel = formIndexRowLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormIndexRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormIndexRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false gives the row the parent's layout parameters
    // without attaching it; attachment, if requested, is done by addView and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.form_index_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormIndexRowBinding bind(@NonNull View rootView) {
    int id;
    // If the hint is missing, id stays at form_index_row_hint and the label is never looked up.
    missingId: {
      id = R.id.form_index_row_hint;
      TextView formIndexRowHint = ViewBindings.findChildViewById(rootView, id);
      if (formIndexRowHint == null) {
        break missingId;
      }

      id = R.id.form_index_row_label;
      TextView formIndexRowLabel = ViewBindings.findChildViewById(rootView, id);
      if (formIndexRowLabel == null) {
        break missingId;
      }

      return new FormIndexRowBinding((LinearLayout) rootView, formIndexRowHint, formIndexRowLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
