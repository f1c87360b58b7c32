/*
 * Binds the frame_item layout: a FrameLayout root with five required children, namely a
 * RelativeLayout with ID border, two ImageViews and two TextViews. inflate creates the tree and
 * passes its root to bind. bind looks each child up in a fixed order and either returns a filled
 * instance or throws a NullPointerException naming the first missing ID.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;

public final class FrameItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout border;

  @NonNull
  public final ImageView frameItemDelete;

  @NonNull
  public final ImageView frameItemImage;

  @NonNull
  public final TextView frameItemImageEmpty;

  @NonNull
  public final TextView frameItemWords;

  private FrameItemBinding(@NonNull FrameLayout rootView, @NonNull RelativeLayout border,
      @NonNull ImageView frameItemDelete, @NonNull ImageView frameItemImage,
      @NonNull TextView frameItemImageEmpty, @NonNull TextView frameItemWords) {
    this.rootView = rootView;
    this.border = border;
    this.frameItemDelete = frameItemDelete;
    this.frameItemImage = frameItemImage;
    this.frameItemImageEmpty = frameItemImageEmpty;
    this.frameItemWords = frameItemWords;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrameItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the FrameLayout root as the returned view. Attaching is done below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.frame_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameItemBinding bind(@NonNull View rootView) {
    // A missing view leaves the block and its ID is reported below.
    int id;
    // Lookups go border, frame_item_delete, frame_item_image, frame_item_image_empty,
    // frame_item_words. If frame_item_image and frame_item_words are both absent, the break after
    // frame_item_image leaves id on that ID, so only it is named.
    missingId: {
      id = R.id.border;
      RelativeLayout border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.frame_item_delete;
      ImageView frameItemDelete = ViewBindings.findChildViewById(rootView, id);
      if (frameItemDelete == null) {
        break missingId;
      }

      id = R.id.frame_item_image;
      ImageView frameItemImage = ViewBindings.findChildViewById(rootView, id);
      if (frameItemImage == null) {
        break missingId;
      }

      id = R.id.frame_item_image_empty;
      TextView frameItemImageEmpty = ViewBindings.findChildViewById(rootView, id);
      if (frameItemImageEmpty == null) {
        break missingId;
      }

      id = R.id.frame_item_words;
      TextView frameItemWords = ViewBindings.findChildViewById(rootView, id);
      if (frameItemWords == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all five children are found, so a missing child is
      // reported before a wrongly typed root.
      return new FrameItemBinding((FrameLayout) rootView, border, frameItemDelete, frameItemImage,
          frameItemImageEmpty, frameItemWords);
    }
    // Converts the failed ID to its resource name, giving a message such as Missing required view
    // with ID: <package>:id/frame_item_words.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
