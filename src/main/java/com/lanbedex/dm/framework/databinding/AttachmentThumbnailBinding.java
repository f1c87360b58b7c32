/*
 * Gives typed access to the four child views of the attachment_thumbnail layout under a
 * LinearLayout root: a FrameLayout, two ImageViews and a TextView. The inflate overloads inflate
 * the layout, attach it to the parent only on request, and delegate to bind. bind resolves each
 * child by ID in declaration order, and the first missing one aborts with a NullPointerException
 * that names its resource. The binding is built only when all four are found.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;

public final class AttachmentThumbnailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout attachmentThumbnailBackground;

  @NonNull
  public final ImageView attachmentThumbnailImage;

  @NonNull
  public final TextView attachmentThumbnailText;

  @NonNull
  public final ImageView attachmentVideoImage;

  private AttachmentThumbnailBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout attachmentThumbnailBackground,
      @NonNull ImageView attachmentThumbnailImage, @NonNull TextView attachmentThumbnailText,
      @NonNull ImageView attachmentVideoImage) {
    this.rootView = rootView;
    this.attachmentThumbnailBackground = attachmentThumbnailBackground;
    this.attachmentThumbnailImage = attachmentThumbnailImage;
    this.attachmentThumbnailText = attachmentThumbnailText;
    this.attachmentVideoImage = attachmentVideoImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachmentThumbnailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttachmentThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.attachment_thumbnail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachmentThumbnailBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    // id is updated before every lookup, so after a break it still holds the ID that failed.
    missingId: {
      id = R.id.attachment_thumbnail_background;
      // The lookup's return type comes from this variable. A view with this ID but a different
      // class throws ClassCastException on assignment instead of the missing-view error.
      FrameLayout attachmentThumbnailBackground = ViewBindings.findChildViewById(rootView, id);
      if (attachmentThumbnailBackground == null) {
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

      // The root is cast only after all four lookups. A root that is not a LinearLayout is
      // reported only once every child has been found.
      return new AttachmentThumbnailBinding((LinearLayout) rootView,
          attachmentThumbnailBackground, attachmentThumbnailImage, attachmentThumbnailText,
          attachmentVideoImage);
    }
    // For example, if only the video image is absent, the first three lookups pass, id is left at
    // attachment_video_image, and the message ends with that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
