/*
 * Binds the row_attachment layout, a ConstraintLayout root with two TextViews and two ImageViews,
 * into an immutable holder. The inflate overloads create the tree and always finish in bind. bind
 * resolves the four children by id in order and either builds the holder or throws with the name
 * of the first id not found. Callers reach the views through the public fields and the root
 * through getRoot.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;

public final class RowAttachmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView attachmentThumbnailDate;

  @NonNull
  public final ImageView attachmentThumbnailImage;

  @NonNull
  public final TextView attachmentThumbnailText;

  @NonNull
  public final ImageView attachmentVideoImage;

  private RowAttachmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView attachmentThumbnailDate, @NonNull ImageView attachmentThumbnailImage,
      @NonNull TextView attachmentThumbnailText, @NonNull ImageView attachmentVideoImage) {
    this.rootView = rootView;
    this.attachmentThumbnailDate = attachmentThumbnailDate;
    this.attachmentThumbnailImage = attachmentThumbnailImage;
    this.attachmentThumbnailText = attachmentThumbnailText;
    this.attachmentVideoImage = attachmentVideoImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the root is left detached and gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_attachment, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAttachmentBinding bind(@NonNull View rootView) {
    // On a missing view, the id being looked up is reported in the exception.
    int id;
    missingId: {
      // The lookup order is date, thumbnail image, text, video image. If only the video image is
      // missing, the first three lookups pass and the message names attachment_video_image.
      id = R.id.attachment_thumbnail_date;
      TextView attachmentThumbnailDate = ViewBindings.findChildViewById(rootView, id);
      if (attachmentThumbnailDate == null) {
        break missingId;
      }

      id = R.id.attachment_thumbnail_image;
      ImageView attachmentThumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (attachmentThumbnailImage == null) {
        break missingId;
      }

      id = R.id.attachment_thumbnail_text;
      TextView attachmentThumbnailText = ViewBindings.findChildViewById(rootView, id);
      if (attachmentThumbnailText == null) {
        break missingId;
      }

      id = R.id.attachment_video_image;
      ImageView attachmentVideoImage = ViewBindings.findChildViewById(rootView, id);
      if (attachmentVideoImage == null) {
        break missingId;
      }

      // The ConstraintLayout cast is the final check; a root of another type throws
      // ClassCastException after the lookups.
      return new RowAttachmentBinding((ConstraintLayout) rootView, attachmentThumbnailDate,
          attachmentThumbnailImage, attachmentThumbnailText, attachmentVideoImage);
    }
    // Only a break from the labelled block reaches this line; the successful path returns inside
    // the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
