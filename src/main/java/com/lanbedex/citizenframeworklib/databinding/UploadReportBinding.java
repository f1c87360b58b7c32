/*
 * Binds layout upload_report, whose LinearLayout root holds three TextViews for date-time,
 * reference and type. Both inflate overloads end in bind, which can also wrap a tree that was
 * already inflated. bind checks each id in turn and builds the binding only when all three are
 * found. Otherwise it reports the first missing id by its resource name.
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

public final class UploadReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView uploadReportDateTime;

  @NonNull
  public final TextView uploadReportReference;

  @NonNull
  public final TextView uploadReportType;

  private UploadReportBinding(@NonNull LinearLayout rootView,
      @NonNull TextView uploadReportDateTime, @NonNull TextView uploadReportReference,
      @NonNull TextView uploadReportType) {
    this.rootView = rootView;
    this.uploadReportDateTime = uploadReportDateTime;
    this.uploadReportReference = uploadReportReference;
    this.uploadReportType = uploadReportType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadReportBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the caller gets a detached tree and must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root rather than parent,
    // which bind needs in order to search for the children and cast the root.
    View root = inflater.inflate(R.layout.upload_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadReportBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so the error path below can name it; the order is date-time,
    // reference, type.
    int id;
    missingId: {
      id = R.id.upload_report_date_time;
      TextView uploadReportDateTime = ViewBindings.findChildViewById(rootView, id);
      if (uploadReportDateTime == null) {
        break missingId;
      }

      id = R.id.upload_report_reference;
      TextView uploadReportReference = ViewBindings.findChildViewById(rootView, id);
      if (uploadReportReference == null) {
        break missingId;
      }

      id = R.id.upload_report_type;
      TextView uploadReportType = ViewBindings.findChildViewById(rootView, id);
      if (uploadReportType == null) {
        break missingId;
      }

      return new UploadReportBinding((LinearLayout) rootView, uploadReportDateTime,
          uploadReportReference, uploadReportType);
    }
    // Reached only through a break, so id here is always the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
