/*
 * Binds the image attachment layout: a FrameLayout root with an ImageView and a ProgressBar.
 * inflate loads R.layout.fragment_image_attachment and delegates to bind. bind resolves the image
 * and then the progress bar, returning a binding only when both exist.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;

public final class FragmentImageAttachmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView fragmentImageAttachmentImage;

  @NonNull
  public final ProgressBar fragmentImageAttachmentProgress;

  private FragmentImageAttachmentBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView fragmentImageAttachmentImage,
      @NonNull ProgressBar fragmentImageAttachmentProgress) {
    this.rootView = rootView;
    this.fragmentImageAttachmentImage = fragmentImageAttachmentImage;
    this.fragmentImageAttachmentProgress = fragmentImageAttachmentProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflation rather than by the inflater, so the returned binding
    // always wraps the layout root. parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.fragment_image_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageAttachmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first; a null result breaks out of the labelled block with that id
    // intact.
    missingId: {
      id = R.id.fragment_image_attachment_image;
      ImageView fragmentImageAttachmentImage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentImageAttachmentImage == null) {
        break missingId;
      }

      id = R.id.fragment_image_attachment_progress;
      ProgressBar fragmentImageAttachmentProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentImageAttachmentProgress == null) {
        break missingId;
      }

      // Reached only when both children resolved; the root must be a FrameLayout or the cast
      // throws ClassCastException.
      return new FragmentImageAttachmentBinding((FrameLayout) rootView,
          fragmentImageAttachmentImage, fragmentImageAttachmentProgress);
    }
    // Shared failure path: the resource name of whichever lookup broke out becomes part of the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
