/*
 * Binds the caption layout: a LinearLayout root with a button, an image and a text view. inflate
 * always routes through bind, attaching the new root to the parent only on request. bind requires
 * all three children and reports the first missing one by its resource name in a
 * NullPointerException.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;

/**
 * The root is private and exposed through getRoot, while the three children are public final
 * fields set once in the private constructor.
 */
public final class CaptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button captionButton;

  @NonNull
  public final ImageView captionImage;

  @NonNull
  public final TextView captionText;

  private CaptionBinding(@NonNull LinearLayout rootView, @NonNull Button captionButton,
      @NonNull ImageView captionImage, @NonNull TextView captionText) {
    this.rootView = rootView;
    this.captionButton = captionButton;
    this.captionImage = captionImage;
    this.captionText = captionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CaptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and attaches by hand, so the result is always the layout's
   * own root rather than the parent; a null parent with attachToParent true fails at addView.
   */
  @NonNull
  public static CaptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.caption, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the button, then the image, then the text. id is assigned before each lookup, so after
   * a break it names exactly the view that was not found.
   */
  @NonNull
  public static CaptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.caption_button;
      Button captionButton = ViewBindings.findChildViewById(rootView, id);
      if (captionButton == null) {
        break missingId;
      }

      id = R.id.caption_image;
      ImageView captionImage = ViewBindings.findChildViewById(rootView, id);
      if (captionImage == null) {
        break missingId;
      }

      id = R.id.caption_text;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // The LinearLayout cast can still throw ClassCastException after all three lookups have
      // succeeded.
      return new CaptionBinding((LinearLayout) rootView, captionButton, captionImage, captionText);
    }
    // For example, a tree missing caption_image ends here with "Missing required view with ID:
    // <package>:id/caption_image".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
