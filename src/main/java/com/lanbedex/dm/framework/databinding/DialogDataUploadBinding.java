/*
 * Inflates the dialog_data_upload layout and holds typed references to its separators, content
 * area, progress bar, stop button and text, plus a nested DialogTopBinding for the included
 * header. The inflate overloads pass the new root to bind. bind resolves seven ids in a fixed
 * order, and the first missing one ends the lookups with a NullPointerException naming it. The
 * header view is then bound by DialogTopBinding.bind, which checks the header's own children. The
 * holder is built only after all of these succeed.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;

@SuppressWarnings("unused")
public final class DialogDataUploadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The two separators are typed as plain View, so no widget-specific cast is applied when they
   * are looked up.
   */
  @NonNull
  public final View dialogDataUploadBottomSeparator;

  @NonNull
  public final LinearLayout dialogDataUploadContent;

  @NonNull
  public final ProgressBar dialogDataUploadProgressBar;

  @NonNull
  public final Button dialogDataUploadStop;

  @NonNull
  public final TextView dialogDataUploadText;

  @NonNull
  public final View dialogDataUploadTopSeparator;

  /**
   * Header binding whose getRoot and dialogTop field are both the view found under dialog_top.
   */
  @NonNull
  public final DialogTopBinding dialogTop;

  private DialogDataUploadBinding(@NonNull RelativeLayout rootView,
      @NonNull View dialogDataUploadBottomSeparator,
      @NonNull LinearLayout dialogDataUploadContent,
      @NonNull ProgressBar dialogDataUploadProgressBar, @NonNull Button dialogDataUploadStop,
      @NonNull TextView dialogDataUploadText, @NonNull View dialogDataUploadTopSeparator,
      @NonNull DialogTopBinding dialogTop) {
    this.rootView = rootView;
    this.dialogDataUploadBottomSeparator = dialogDataUploadBottomSeparator;
    this.dialogDataUploadContent = dialogDataUploadContent;
    this.dialogDataUploadProgressBar = dialogDataUploadProgressBar;
    this.dialogDataUploadStop = dialogDataUploadStop;
    this.dialogDataUploadText = dialogDataUploadText;
    this.dialogDataUploadTopSeparator = dialogDataUploadTopSeparator;
    this.dialogTop = dialogTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDataUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDataUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns this layout's root rather than parent, so bind receives the
    // right view. A true attachToParent requires a non-null parent, because addView is called on
    // it.
    View root = inflater.inflate(R.layout.dialog_data_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDataUploadBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The seven lookups run in declaration order, starting with the bottom separator. When several
    // views are missing, only the first in that order is named. For example, with the stop button
    // and text both missing, the message names dialog_data_upload_stop.
    missingId: {
      id = R.id.dialog_data_upload_bottom_separator;
      View dialogDataUploadBottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (dialogDataUploadBottomSeparator == null) {
        break missingId;
      }

      id = R.id.dialog_data_upload_content;
      LinearLayout dialogDataUploadContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogDataUploadContent == null) {
        break missingId;
      }

      id = R.id.dialog_data_upload_progress_bar;
      ProgressBar dialogDataUploadProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (dialogDataUploadProgressBar == null) {
        break missingId;
      }

      id = R.id.dialog_data_upload_stop;
      Button dialogDataUploadStop = ViewBindings.findChildViewById(rootView, id);
      if (dialogDataUploadStop == null) {
        break missingId;
      }

      id = R.id.dialog_data_upload_text;
      TextView dialogDataUploadText = ViewBindings.findChildViewById(rootView, id);
      if (dialogDataUploadText == null) {
        break missingId;
      }

      id = R.id.dialog_data_upload_top_separator;
      View dialogDataUploadTopSeparator = ViewBindings.findChildViewById(rootView, id);
      if (dialogDataUploadTopSeparator == null) {
        break missingId;
      }

      id = R.id.dialog_top;
      // Found as a plain View because DialogTopBinding.bind does its own cast and child lookups.
      View dialogTop = ViewBindings.findChildViewById(rootView, id);
      if (dialogTop == null) {
        break missingId;
      }
      // This call throws if the header view is not a RelativeLayout (ClassCastException). It also
      // throws if the header lacks dialog_case_name, dialog_case_photo_rotate, dialog_case_text or
      // dialog_close, and that NullPointerException names the header's missing id, not one of this
      // layout's.
      DialogTopBinding binding_dialogTop = DialogTopBinding.bind(dialogTop);

      // The layout root must be a RelativeLayout for this cast to succeed.
      return new DialogDataUploadBinding((RelativeLayout) rootView, dialogDataUploadBottomSeparator,
          dialogDataUploadContent, dialogDataUploadProgressBar, dialogDataUploadStop,
          dialogDataUploadText, dialogDataUploadTopSeparator, binding_dialogTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
