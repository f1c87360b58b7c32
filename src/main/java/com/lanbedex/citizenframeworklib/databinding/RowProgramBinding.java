/*
 * Binds the row_program layout, a LinearLayout root holding a name text and a status text. inflate
 * creates the tree and calls bind, which requires both views and throws a NullPointerException
 * naming the first one missing.
 */
package com.lanbedex.citizenframeworklib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.citizenframeworklib.R;

public final class RowProgramBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView rowProgramName;

  @NonNull
  public final TextView rowProgramStatus;

  private RowProgramBinding(@NonNull LinearLayout rootView, @NonNull TextView rowProgramName,
      @NonNull TextView rowProgramStatus) {
    this.rootView = rootView;
    this.rowProgramName = rowProgramName;
    this.rowProgramStatus = rowProgramStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowProgramBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the row root; attaching happens only through the
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.row_program, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowProgramBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // Name is looked up before status, so a layout missing both is reported as lacking
      // row_program_name.
      id = R.id.row_program_name;
      TextView rowProgramName = ViewBindings.findChildViewById(rootView, id);
      if (rowProgramName == null) {
        break missingId;
      }

      id = R.id.row_program_status;
      TextView rowProgramStatus = ViewBindings.findChildViewById(rootView, id);
      if (rowProgramStatus == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new RowProgramBinding((LinearLayout) rootView, rowProgramName, rowProgramStatus);
    }
    // Converts the id left from the failed lookup into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
