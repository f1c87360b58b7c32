/*
 * Inflates or wraps the photo-preview layout and holds typed references to its RelativeLayout root
 * and three children: an offline-message text, the preview image and a progress bar. Both inflate
 * overloads lead into bind. bind looks up each child by resource ID and either returns a binding
 * with all three or throws, so a returned binding never holds a null view.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;

/**
 * Each instance is immutable once built; only bind calls the private constructor, after every
 * child has been found.
 */
public final class ActivityPhotoPreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dialogCasePhotoOfflineMessage;

  @NonNull
  public final ImageView dialogCasePhotoPreview;

  @NonNull
  public final ProgressBar dialogCasePhotoProgress;

  private ActivityPhotoPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView dialogCasePhotoOfflineMessage, @NonNull ImageView dialogCasePhotoPreview,
      @NonNull ProgressBar dialogCasePhotoProgress) {
    this.rootView = rootView;
    this.dialogCasePhotoOfflineMessage = dialogCasePhotoOfflineMessage;
    this.dialogCasePhotoPreview = dialogCasePhotoPreview;
    this.dialogCasePhotoProgress = dialogCasePhotoProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached and then added by hand, so parent still supplies layout
    // params while attaching stays under the flag. attachToParent may only be true with a non-null
    // parent, because addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_photo_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoPreviewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // A break out of this labelled block leaves id holding the resource ID of the first child not
    // found. The code after the block turns that ID into a name.
    missingId: {
      id = R.id.dialog_case_photo_offline_message;
      TextView dialogCasePhotoOfflineMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogCasePhotoOfflineMessage == null) {
        break missingId;
      }

      id = R.id.dialog_case_photo_preview;
      ImageView dialogCasePhotoPreview = ViewBindings.findChildViewById(rootView, id);
      if (dialogCasePhotoPreview == null) {
        break missingId;
      }

      id = R.id.dialog_case_photo_progress;
      ProgressBar dialogCasePhotoProgress = ViewBindings.findChildViewById(rootView, id);
      if (dialogCasePhotoProgress == null) {
        break missingId;
      }

      // This cast requires the layout's root to be a RelativeLayout; any other root type fails
      // here with ClassCastException.
      return new ActivityPhotoPreviewBinding((RelativeLayout) rootView,
          dialogCasePhotoOfflineMessage, dialogCasePhotoPreview, dialogCasePhotoProgress);
    }
    // getResourceName gives the package:type/entry form. For example, if the progress bar were
    // absent, the message would end with id/dialog_case_photo_progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
