/*
 * Wraps the file_image_preview layout: a FrameLayout root holding an image, a tick image and a
 * file name TextView. inflate creates the layout and passes its root to bind. bind finds the three
 * children by id in a fixed order and throws, naming the first one that is absent. The root itself
 * is also exposed as imagePreviewContainer, so that field and getRoot return the same object.
 */
package com.lanbedex.citizenframeworklib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.citizenframeworklib.R;

public final class FileImagePreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same instance as rootView; bind assigns it from the root cast rather than looking it up by id.
   */
  @NonNull
  public final FrameLayout imagePreviewContainer;

  @NonNull
  public final ImageView imagePreviewContent;

  @NonNull
  public final ImageView imagePreviewTick;

  @NonNull
  public final TextView uploadFileName;

  private FileImagePreviewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout imagePreviewContainer, @NonNull ImageView imagePreviewContent,
      @NonNull ImageView imagePreviewTick, @NonNull TextView uploadFileName) {
    this.rootView = rootView;
    this.imagePreviewContainer = imagePreviewContainer;
    this.imagePreviewContent = imagePreviewContent;
    this.imagePreviewTick = imagePreviewTick;
    this.uploadFileName = uploadFileName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when given, only supplies layout params here; attaching is left to addView, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.file_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileImagePreviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a FrameLayout fails with
      // ClassCastException even if all children exist.
      FrameLayout imagePreviewContainer = (FrameLayout) rootView;

      id = R.id.image_preview_content;
      ImageView imagePreviewContent = ViewBindings.findChildViewById(rootView, id);
      if (imagePreviewContent == null) {
        break missingId;
      }

      id = R.id.image_preview_tick;
      ImageView imagePreviewTick = ViewBindings.findChildViewById(rootView, id);
      if (imagePreviewTick == null) {
        break missingId;
      }

      id = R.id.upload_file_name;
      TextView uploadFileName = ViewBindings.findChildViewById(rootView, id);
      if (uploadFileName == null) {
        break missingId;
      }

      return new FileImagePreviewBinding((FrameLayout) rootView, imagePreviewContainer,
          imagePreviewContent, imagePreviewTick, uploadFileName);
    }
    // id holds the id that broke out, e.g. upload_file_name when both image views were found but
    // the name text was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
