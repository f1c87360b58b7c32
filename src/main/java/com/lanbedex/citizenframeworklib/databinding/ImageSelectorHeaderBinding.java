/*
 * Wraps the image_selector_header layout, whose root is a LinearLayout, and exposes its content
 * frame, divider and text as typed final fields. Both inflate overloads build the layout and pass
 * its root to bind. bind finds the three children in a fixed order and either returns the holder
 * or throws, naming the first id that is absent.
 */
package com.lanbedex.citizenframeworklib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.citizenframeworklib.R;

public final class ImageSelectorHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout rowImageContent;

  /**
   * Typed as plain View, so a view of any class carrying row_image_divider satisfies the lookup.
   */
  @NonNull
  public final View rowImageDivider;

  @NonNull
  public final TextView rowImageText;

  private ImageSelectorHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout rowImageContent, @NonNull View rowImageDivider,
      @NonNull TextView rowImageText) {
    this.rootView = rootView;
    this.rowImageContent = rowImageContent;
    this.rowImageDivider = rowImageDivider;
    this.rowImageText = rowImageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageSelectorHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageSelectorHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here, and attaching happens through
    // addView. A true attachToParent with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.image_selector_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageSelectorHeaderBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // The lookups run in the order content, divider, text, and the first null one ends the block,
    // so later ids are never checked.
    missingId: {
      id = R.id.row_image_content;
      FrameLayout rowImageContent = ViewBindings.findChildViewById(rootView, id);
      if (rowImageContent == null) {
        break missingId;
      }

      id = R.id.row_image_divider;
      View rowImageDivider = ViewBindings.findChildViewById(rootView, id);
      if (rowImageDivider == null) {
        break missingId;
      }

      id = R.id.row_image_text;
      TextView rowImageText = ViewBindings.findChildViewById(rootView, id);
      if (rowImageText == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all three children are found, so a root of another
      // type throws ClassCastException here rather than earlier.
      return new ImageSelectorHeaderBinding((LinearLayout) rootView, rowImageContent,
          rowImageDivider, rowImageText);
    }
    // For example, if row_image_content and row_image_divider are found but row_image_text is not,
    // id still holds R.id.row_image_text, and that resource name is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
