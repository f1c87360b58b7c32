/*
 * Wraps the upload-error row layout in a typed holder. inflate turns the layout into views, and
 * bind finds the divider, heading and summary children and keeps them with the root. Both inflate
 * overloads end in bind, so every instance goes through the same lookup. A child missing from the
 * layout ends binding with a NullPointerException that names that child's id, and a root that is
 * not a LinearLayout fails at the cast.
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

public final class RowUploadErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View rowUploadErrorDivider;

  @NonNull
  public final TextView rowUploadErrorHeading;

  @NonNull
  public final TextView rowUploadErrorSummary;

  private RowUploadErrorBinding(@NonNull LinearLayout rootView,
      @NonNull View rowUploadErrorDivider, @NonNull TextView rowUploadErrorHeading,
      @NonNull TextView rowUploadErrorSummary) {
    this.rootView = rootView;
    this.rowUploadErrorDivider = rowUploadErrorDivider;
    this.rowUploadErrorHeading = rowUploadErrorHeading;
    this.rowUploadErrorSummary = rowUploadErrorSummary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowUploadErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowUploadErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent passed here only supplies layout parameters for the root. Attaching is left to the
    // flag below, so the root is added once, and attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.row_upload_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowUploadErrorBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id left in "id" for the error below.
    int id;
    missingId: {
      // Children are checked in this fixed order, so when several are missing only the first one
      // found absent is reported.
      id = R.id.row_upload_error_divider;
      View rowUploadErrorDivider = ViewBindings.findChildViewById(rootView, id);
      if (rowUploadErrorDivider == null) {
        break missingId;
      }

      id = R.id.row_upload_error_heading;
      TextView rowUploadErrorHeading = ViewBindings.findChildViewById(rootView, id);
      if (rowUploadErrorHeading == null) {
        break missingId;
      }

      id = R.id.row_upload_error_summary;
      TextView rowUploadErrorSummary = ViewBindings.findChildViewById(rootView, id);
      if (rowUploadErrorSummary == null) {
        break missingId;
      }

      return new RowUploadErrorBinding((LinearLayout) rootView, rowUploadErrorDivider,
          rowUploadErrorHeading, rowUploadErrorSummary);
    }
    // getResourceName gives the full "package:type/entry" name, so a layout without the heading
    // yields a message ending in ":id/row_upload_error_heading".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
