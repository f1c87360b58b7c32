/*
 * Inflates the dialog_top header layout and holds typed references to its name and text labels,
 * two image views and the root itself. It can be bound on its own or from the view found under
 * dialog_top in DialogDataUploadBinding. bind looks up the four child ids in order and throws a
 * NullPointerException naming the first missing one. The root is not looked up at all; it is cast
 * and stored twice, as the private root and as the public dialogTop field.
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

@SuppressWarnings("unused")
public final class DialogTopBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dialogCaseName;

  @NonNull
  public final ImageView dialogCasePhotoRotate;

  @NonNull
  public final TextView dialogCaseText;

  @NonNull
  public final ImageView dialogClose;

  /**
   * Same object as rootView, so dialogTop and getRoot() always refer to one view.
   */
  @NonNull
  public final RelativeLayout dialogTop;

  private DialogTopBinding(@NonNull RelativeLayout rootView, @NonNull TextView dialogCaseName,
      @NonNull ImageView dialogCasePhotoRotate, @NonNull TextView dialogCaseText,
      @NonNull ImageView dialogClose, @NonNull RelativeLayout dialogTop) {
    this.rootView = rootView;
    this.dialogCaseName = dialogCaseName;
    this.dialogCasePhotoRotate = dialogCasePhotoRotate;
    this.dialogCaseText = dialogCaseText;
    this.dialogClose = dialogClose;
    this.dialogTop = dialogTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the header's own RelativeLayout root instead of parent, which bind
    // needs. Attaching is done afterwards only if requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTopBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run name, photo rotate, text, close. The first null one breaks out with id set to
    // it, so a header missing only dialog_close reports id/dialog_close.
    missingId: {
      id = R.id.dialog_case_name;
      TextView dialogCaseName = ViewBindings.findChildViewById(rootView, id);
      if (dialogCaseName == null) {
        break missingId;
      }

      id = R.id.dialog_case_photo_rotate;
      ImageView dialogCasePhotoRotate = ViewBindings.findChildViewById(rootView, id);
      if (dialogCasePhotoRotate == null) {
        break missingId;
      }

      id = R.id.dialog_case_text;
      TextView dialogCaseText = ViewBindings.findChildViewById(rootView, id);
      if (dialogCaseText == null) {
        break missingId;
      }

      id = R.id.dialog_close;
      ImageView dialogClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogClose == null) {
        break missingId;
      }

      // The root is itself the dialog_top view, so it is cast rather than looked up. A root that
      // is not a RelativeLayout throws ClassCastException here, before the constructor runs.
      RelativeLayout dialogTop = (RelativeLayout) rootView;

      // The root is passed twice: once as the value getRoot returns and once as the public
      // dialogTop field.
      return new DialogTopBinding((RelativeLayout) rootView, dialogCaseName, dialogCasePhotoRotate,
          dialogCaseText, dialogClose, dialogTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
