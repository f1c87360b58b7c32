/*
 * Holds typed references to the views of the dialog_upload_progress layout, whose root is a
 * LinearLayout. inflate builds that layout and passes the root to bind. bind can also be called on
 * its own with a root that was already inflated. bind checks nine child ids in turn, and the
 * binding is created only if all of them resolve. If one is missing, bind throws a
 * NullPointerException naming the first id it could not find.
 */
package com.lanbedex.citizenframeworklib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.citizenframeworklib.R;

public final class DialogUploadProgressBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which narrows the type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar dialogUploadProgressBar;

  @NonNull
  public final Button dialogUploadProgressCancel;

  /**
   * Both dialogUploadProgressInitial and the root are LinearLayouts; this field is a child found
   * by id, not the root.
   */
  @NonNull
  public final LinearLayout dialogUploadProgressInitial;

  @NonNull
  public final ImageView dialogUploadProgressInitialHeader;

  @NonNull
  public final TextView dialogUploadProgressMessage;

  @NonNull
  public final Button dialogUploadProgressOk;

  @NonNull
  public final RelativeLayout dialogUploadProgressResults;

  @NonNull
  public final TextView dialogUploadProgressStatus;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private so that every instance has passed through bind's checks; it stores the references
   * unchanged.
   */
  private DialogUploadProgressBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar dialogUploadProgressBar, @NonNull Button dialogUploadProgressCancel,
      @NonNull LinearLayout dialogUploadProgressInitial,
      @NonNull ImageView dialogUploadProgressInitialHeader,
      @NonNull TextView dialogUploadProgressMessage, @NonNull Button dialogUploadProgressOk,
      @NonNull RelativeLayout dialogUploadProgressResults,
      @NonNull TextView dialogUploadProgressStatus, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.dialogUploadProgressBar = dialogUploadProgressBar;
    this.dialogUploadProgressCancel = dialogUploadProgressCancel;
    this.dialogUploadProgressInitial = dialogUploadProgressInitial;
    this.dialogUploadProgressInitialHeader = dialogUploadProgressInitialHeader;
    this.dialogUploadProgressMessage = dialogUploadProgressMessage;
    this.dialogUploadProgressOk = dialogUploadProgressOk;
    this.dialogUploadProgressResults = dialogUploadProgressResults;
    this.dialogUploadProgressStatus = dialogUploadProgressStatus;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUploadProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUploadProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. The parent only supplies layout params, so the returned view
    // is the dialog root itself, and it is added to parent by hand just below.
    View root = inflater.inflate(R.layout.dialog_upload_progress, parent, false);
    if (attachToParent) {
      // This call needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUploadProgressBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order, and the first null result breaks out with id still set to
    // that view's id. A view that matches an id but has a different type fails with
    // ClassCastException when it is assigned to its typed local.
    missingId: {
      id = R.id.dialog_upload_progress_bar;
      ProgressBar dialogUploadProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (dialogUploadProgressBar == null) {
        break missingId;
      }

      id = R.id.dialog_upload_progress_cancel;
      Button dialogUploadProgressCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogUploadProgressCancel == null) {
        break missingId;
      }

      id = R.id.dialog_upload_progress_initial;
      LinearLayout dialogUploadProgressInitial = ViewBindings.findChildViewById(rootView, id);
      if (dialogUploadProgressInitial == null) {
        break missingId;
      }

      id = R.id.dialog_upload_progress_initial_header;
      ImageView dialogUploadProgressInitialHeader = ViewBindings.findChildViewById(rootView, id);
      if (dialogUploadProgressInitialHeader == null) {
        break missingId;
      }

      id = R.id.dialog_upload_progress_message;
      TextView dialogUploadProgressMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogUploadProgressMessage == null) {
        break missingId;
      }

      id = R.id.dialog_upload_progress_ok;
      Button dialogUploadProgressOk = ViewBindings.findChildViewById(rootView, id);
      if (dialogUploadProgressOk == null) {
        break missingId;
      }

      id = R.id.dialog_upload_progress_results;
      RelativeLayout dialogUploadProgressResults = ViewBindings.findChildViewById(rootView, id);
      if (dialogUploadProgressResults == null) {
        break missingId;
      }

      id = R.id.dialog_upload_progress_status;
      TextView dialogUploadProgressStatus = ViewBindings.findChildViewById(rootView, id);
      if (dialogUploadProgressStatus == null) {
        break missingId;
      }

      // Typed as the AppCompat Toolbar, so the view with this id has to be that class or a
      // subclass for the assignment to succeed.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null. The cast throws ClassCastException
      // if the root is not a LinearLayout.
      return new DialogUploadProgressBinding((LinearLayout) rootView, dialogUploadProgressBar,
          dialogUploadProgressCancel, dialogUploadProgressInitial,
          dialogUploadProgressInitialHeader, dialogUploadProgressMessage, dialogUploadProgressOk,
          dialogUploadProgressResults, dialogUploadProgressStatus, toolbar);
    }
    // Runs only after a break. Example: if dialog_upload_progress_ok is the first missing view,
    // the message ends with its full resource name of the form
    // package:id/dialog_upload_progress_ok.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
