/*
 * Wraps the image_preview layout, a FrameLayout holding two ImageViews, so callers reach its views
 * through typed final fields instead of repeated lookups. Both inflate overloads create the layout
 * and hand its root to bind. bind looks up each required child once, then either builds the holder
 * or throws, naming the first id it could not find. The private constructor means every instance
 * comes from bind.
 */
package com.lanbedex.citizenframeworklib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.citizenframeworklib.R;

public final class ImagePreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, because bind fills it by casting the root itself, so no lookup can
   * fail for this field.
   */
  @NonNull
  public final FrameLayout imagePreviewContainer;

  @NonNull
  public final ImageView imagePreviewContent;

  @NonNull
  public final ImageView imagePreviewTick;

  private ImagePreviewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout imagePreviewContainer, @NonNull ImageView imagePreviewContent,
      @NonNull ImageView imagePreviewTick) {
    this.rootView = rootView;
    this.imagePreviewContainer = imagePreviewContainer;
    this.imagePreviewContent = imagePreviewContent;
    this.imagePreviewTick = imagePreviewTick;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets a non-null parent supply layout params, and
    // attaching is then done by addView below. When attachToParent is true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagePreviewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    final FrameLayout imagePreviewContainer = (FrameLayout) rootView;

    int id;
    missingId: {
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

      return new ImagePreviewBinding((FrameLayout) rootView, imagePreviewContainer,
          imagePreviewContent, imagePreviewTick);
    }
    // For example, if image_preview_content exists but image_preview_tick does not, the second
    // break leaves id at R.id.image_preview_tick, so the message ends with a name of the form
    // package:id/image_preview_tick.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
