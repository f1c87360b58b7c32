/*
 * Gives typed access to the unknown-attachment layout's views. inflate builds
 * R.layout.fragment_unknown_attachment and passes the root to bind. bind requires a progress bar,
 * an image and a text view under a RelativeLayout root and keeps them in final public fields. Both
 * entry points end in bind, so both run the same checks and raise the same error for a missing
 * view.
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

public final class FragmentUnknownAttachmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up by the id fragment_image_attachment_progress, which is not one of the
   * unknown-attachment ids. Renaming either the field or the id does not change the other.
   */
  @NonNull
  public final ProgressBar fragmentImageAttachmentProgress;

  @NonNull
  public final ImageView fragmentUnknownAttachmentImage;

  @NonNull
  public final TextView fragmentUnknownAttachmentText;

  /**
   * Only bind calls this, after every view has been found.
   */
  private FragmentUnknownAttachmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar fragmentImageAttachmentProgress,
      @NonNull ImageView fragmentUnknownAttachmentImage,
      @NonNull TextView fragmentUnknownAttachmentText) {
    this.rootView = rootView;
    this.fragmentImageAttachmentProgress = fragmentImageAttachmentProgress;
    this.fragmentUnknownAttachmentImage = fragmentUnknownAttachmentImage;
    this.fragmentUnknownAttachmentText = fragmentUnknownAttachmentText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUnknownAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUnknownAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, if given, only supplies layout params. Attaching is done by the addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_unknown_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUnknownAttachmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id left in "id" for the error below.
    int id;
    // The three lookups run in this order and stop at the first null, whose id is the one
    // reported.
    missingId: {
      id = R.id.fragment_image_attachment_progress;
      ProgressBar fragmentImageAttachmentProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentImageAttachmentProgress == null) {
        break missingId;
      }

      id = R.id.fragment_unknown_attachment_image;
      ImageView fragmentUnknownAttachmentImage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentUnknownAttachmentImage == null) {
        break missingId;
      }

      id = R.id.fragment_unknown_attachment_text;
      TextView fragmentUnknownAttachmentText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentUnknownAttachmentText == null) {
        break missingId;
      }

      // This cast throws ClassCastException, not the missing-view error, if the root is not a
      // RelativeLayout.
      return new FragmentUnknownAttachmentBinding((RelativeLayout) rootView,
          fragmentImageAttachmentProgress, fragmentUnknownAttachmentImage,
          fragmentUnknownAttachmentText);
    }
    // Turns the id into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
