/*
 * Binds the upload-error layout, whose root is a ScrollView, to typed fields for its case summary,
 * error description, details container, error message, modify warning and error summary. inflate
 * inflates the view detached, optionally attaches it, and then passes the root to bind. bind looks
 * up the six children by ID in a fixed order and returns a binding only when all of them exist.
 * Otherwise it names the first missing one in a NullPointerException.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;

public final class ActivityUploadErrorBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView dialogUploadCaseSummary;

  @NonNull
  public final TextView dialogUploadErrorDescription;

  @NonNull
  public final LinearLayout dialogUploadErrorDetails;

  @NonNull
  public final TextView dialogUploadErrorMessage;

  @NonNull
  public final TextView dialogUploadErrorModifyWarning;

  @NonNull
  public final TextView dialogUploadErrorSummary;

  private ActivityUploadErrorBinding(@NonNull ScrollView rootView,
      @NonNull TextView dialogUploadCaseSummary, @NonNull TextView dialogUploadErrorDescription,
      @NonNull LinearLayout dialogUploadErrorDetails, @NonNull TextView dialogUploadErrorMessage,
      @NonNull TextView dialogUploadErrorModifyWarning, @NonNull TextView dialogUploadErrorSummary) {
    this.rootView = rootView;
    this.dialogUploadCaseSummary = dialogUploadCaseSummary;
    this.dialogUploadErrorDescription = dialogUploadErrorDescription;
    this.dialogUploadErrorDetails = dialogUploadErrorDetails;
    this.dialogUploadErrorMessage = dialogUploadErrorMessage;
    this.dialogUploadErrorModifyWarning = dialogUploadErrorModifyWarning;
    this.dialogUploadErrorSummary = dialogUploadErrorSummary;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUploadErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUploadErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached so it can be attached by hand below. A true attachToParent
    // therefore needs a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_upload_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUploadErrorBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // The lookups run in field order and stop at the first null. For example, if both the
    // error-message and summary views were absent, the break fires at dialog_upload_error_message
    // and only that ID is reported.
    missingId: {
      id = R.id.dialog_upload_case_summary;
      TextView dialogUploadCaseSummary = ViewBindings.findChildViewById(rootView, id);
      if (dialogUploadCaseSummary == null) {
        break missingId;
      }

      id = R.id.dialog_upload_error_description;
      TextView dialogUploadErrorDescription = ViewBindings.findChildViewById(rootView, id);
      if (dialogUploadErrorDescription == null) {
        break missingId;
      }

      id = R.id.dialog_upload_error_details;
      LinearLayout dialogUploadErrorDetails = ViewBindings.findChildViewById(rootView, id);
      if (dialogUploadErrorDetails == null) {
        break missingId;
      }

      id = R.id.dialog_upload_error_message;
      TextView dialogUploadErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogUploadErrorMessage == null) {
        break missingId;
      }

      id = R.id.dialog_upload_error_modify_warning;
      TextView dialogUploadErrorModifyWarning = ViewBindings.findChildViewById(rootView, id);
      if (dialogUploadErrorModifyWarning == null) {
        break missingId;
      }

      id = R.id.dialog_upload_error_summary;
      TextView dialogUploadErrorSummary = ViewBindings.findChildViewById(rootView, id);
      if (dialogUploadErrorSummary == null) {
        break missingId;
      }

      // The root must be a ScrollView; any other root type fails here with ClassCastException even
      // after every child was found.
      return new ActivityUploadErrorBinding((ScrollView) rootView, dialogUploadCaseSummary,
          dialogUploadErrorDescription, dialogUploadErrorDetails, dialogUploadErrorMessage,
          dialogUploadErrorModifyWarning, dialogUploadErrorSummary);
    }
    // id still holds the ID of the lookup that failed, and getResourceName turns it into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
