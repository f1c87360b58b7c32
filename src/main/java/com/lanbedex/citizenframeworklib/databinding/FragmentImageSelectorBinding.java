/*
 * Binds the fragment_image_selector layout to typed fields for an empty-state TextView, a
 * ProgressBar and a RecyclerView grid under a FrameLayout root. inflate creates the tree without
 * attaching it, optionally adds it to the parent, and then calls bind. bind finds each child by ID
 * in a fixed order and either returns a fully populated binding or throws a NullPointerException
 * naming the first absent ID.
 */
package com.lanbedex.citizenframeworklib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.citizenframeworklib.R;

public final class FragmentImageSelectorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView imageEmpty;

  @NonNull
  public final ProgressBar imageListProgress;

  /**
   * Typed as the AndroidX RecyclerView, so the view under image_selector_grid must be that class
   * or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RecyclerView imageSelectorGrid;

  private FragmentImageSelectorBinding(@NonNull FrameLayout rootView,
      @NonNull TextView imageEmpty, @NonNull ProgressBar imageListProgress,
      @NonNull RecyclerView imageSelectorGrid) {
    this.rootView = rootView;
    this.imageEmpty = imageEmpty;
    this.imageListProgress = imageListProgress;
    this.imageSelectorGrid = imageSelectorGrid;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent shapes the root's layout params without attaching it. With attachToParent
    // true and a null parent, addView throws.
    View root = inflater.inflate(R.layout.fragment_image_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageSelectorBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    // The lookup order is image_empty, then image_list_progress, then image_selector_grid. If the
    // last two are both absent, only image_list_progress appears in the error.
    missingId: {
      id = R.id.image_empty;
      TextView imageEmpty = ViewBindings.findChildViewById(rootView, id);
      if (imageEmpty == null) {
        break missingId;
      }

      id = R.id.image_list_progress;
      ProgressBar imageListProgress = ViewBindings.findChildViewById(rootView, id);
      if (imageListProgress == null) {
        break missingId;
      }

      id = R.id.image_selector_grid;
      RecyclerView imageSelectorGrid = ViewBindings.findChildViewById(rootView, id);
      if (imageSelectorGrid == null) {
        break missingId;
      }

      return new FragmentImageSelectorBinding((FrameLayout) rootView, imageEmpty,
          imageListProgress, imageSelectorGrid);
    }
    // id still holds the failed lookup's ID because each break comes right after that ID is
    // assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
