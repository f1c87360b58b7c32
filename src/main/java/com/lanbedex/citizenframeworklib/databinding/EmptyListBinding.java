/*
 * Holds typed references to the empty_list layout, whose root is an EmptyView holding an image, a
 * message and two Guidelines. The root is exposed twice: as rootView through getRoot and as the
 * public emptyView field, and both point to the same object. inflate builds the layout and passes
 * the root to bind. bind looks up four children, casts the root in between, and throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.lanbedex.citizenframeworklib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.common.EmptyView;

public final class EmptyListBinding implements ViewBinding {
  @NonNull
  private final EmptyView rootView;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final TextView emptyMessage;

  /**
   * Set from the root itself rather than from a lookup, so it is always the same instance that
   * getRoot returns.
   */
  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final Guideline imageMaxHeightGuideline;

  @NonNull
  public final Guideline imageMinHeightGuideline;

  /**
   * Private; bind passes the same root object as both rootView and emptyView.
   */
  private EmptyListBinding(@NonNull EmptyView rootView, @NonNull ImageView emptyImage,
      @NonNull TextView emptyMessage, @NonNull EmptyView emptyView,
      @NonNull Guideline imageMaxHeightGuideline, @NonNull Guideline imageMinHeightGuideline) {
    this.rootView = rootView;
    this.emptyImage = emptyImage;
    this.emptyMessage = emptyMessage;
    this.emptyView = emptyView;
    this.imageMaxHeightGuideline = imageMaxHeightGuideline;
    this.imageMinHeightGuideline = imageMinHeightGuideline;
  }

  @Override
  @NonNull
  public EmptyView getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater, so the root passed to bind is the EmptyView itself rather than
    // the parent.
    View root = inflater.inflate(R.layout.empty_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyListBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup; the root's own cast sits between the lookups and does not
    // change id.
    missingId: {
      id = R.id.empty_image;
      ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.empty_message;
      TextView emptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (emptyMessage == null) {
        break missingId;
      }

      // No lookup here. The cast happens after the two text and image lookups but before the
      // Guidelines, so a root that is not an EmptyView throws ClassCastException before the
      // Guideline ids are checked.
      EmptyView emptyView = (EmptyView) rootView;

      id = R.id.image_max_height_guideline;
      Guideline imageMaxHeightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (imageMaxHeightGuideline == null) {
        break missingId;
      }

      // Example: if only image_min_height_guideline is absent, the three earlier steps pass and
      // the error names this id.
      id = R.id.image_min_height_guideline;
      Guideline imageMinHeightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (imageMinHeightGuideline == null) {
        break missingId;
      }

      // The root is cast again for rootView. It is the same object as emptyView, so this cast
      // cannot fail once the earlier one has passed.
      return new EmptyListBinding((EmptyView) rootView, emptyImage, emptyMessage, emptyView,
          imageMaxHeightGuideline, imageMinHeightGuideline);
    }
    // Reached only through a break. The message adds the missing view's package-qualified resource
    // name, such as package:id/empty_message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
