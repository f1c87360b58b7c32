/*
 * Wraps the image_selector_item layout, a FrameLayout with one ImageView, behind a typed field.
 * Both inflate overloads build the layout and pass it to bind. bind checks for the single required
 * child and then either returns the holder or throws with that id's name.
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

public final class ImageSelectorItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imagePreviewContent;

  private ImageSelectorItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imagePreviewContent) {
    this.rootView = rootView;
    this.imagePreviewContent = imagePreviewContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageSelectorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageSelectorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies layout params without attaching, and addView attaches only on
    // request. In that case parent must be non-null.
    View root = inflater.inflate(R.layout.image_selector_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageSelectorItemBinding bind(@NonNull View rootView) {
    // id holds the looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.image_preview_content;
      ImageView imagePreviewContent = ViewBindings.findChildViewById(rootView, id);
      if (imagePreviewContent == null) {
        break missingId;
      }

      // The FrameLayout cast comes after the lookup, so a wrong root type throws
      // ClassCastException only once image_preview_content is found.
      return new ImageSelectorItemBinding((FrameLayout) rootView, imagePreviewContent);
    }
    // R.id.image_preview_content is also the id ImagePreviewBinding looks up, so the reported name
    // alone does not show which of the two layouts lacked it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
