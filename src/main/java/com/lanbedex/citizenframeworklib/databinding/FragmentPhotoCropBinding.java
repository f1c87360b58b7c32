/*
 * Binds the fragment_photo_crop layout, rooted in a ConstraintLayout, to typed fields for its crop
 * controls, image views, polygon overlay, progress bar, snackbar container and toolbar. Inflation
 * builds the tree unattached, optionally adds it to the parent, and calls bind. bind resolves
 * eleven children by ID in a fixed order and reuses the root for cropLayout. If any child is
 * absent, bind throws a NullPointerException with that child's resource name instead of returning
 * a partial binding.
 */
package com.lanbedex.citizenframeworklib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.scanner.MagnifyingImageView;
import com.lanbedex.citizenframeworklib.scanner.PolygonView;
import com.lanbedex.citizenframeworklib.scanner.WipeImageView;

public final class FragmentPhotoCropBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button autoDetectButton;

  /**
   * The view under R.id.barrier2 must be a LinearLayout or a subclass, since bind assigns it to
   * this type.
   */
  @NonNull
  public final LinearLayout barrier2;

  @NonNull
  public final Button cropButton;

  /**
   * cropImageView, frontImageView and polygonView use the library's own scanner view classes. The
   * layout must declare those classes or subclasses under these IDs, or the assignments in bind
   * throw ClassCastException.
   */
  @NonNull
  public final MagnifyingImageView cropImageView;

  /**
   * Refers to the same object as rootView, because bind assigns it from the root rather than from
   * a lookup.
   */
  @NonNull
  public final ConstraintLayout cropLayout;

  @NonNull
  public final WipeImageView frontImageView;

  @NonNull
  public final FrameLayout imageContainer;

  @NonNull
  public final PolygonView polygonView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final FrameLayout sizeView;

  /**
   * Requires a CoordinatorLayout at snackbar_container. Any other ViewGroup with that ID makes the
   * assignment in bind throw.
   */
  @NonNull
  public final CoordinatorLayout snackbarContainer;

  @NonNull
  public final Toolbar toolbar;

  private FragmentPhotoCropBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button autoDetectButton, @NonNull LinearLayout barrier2, @NonNull Button cropButton,
      @NonNull MagnifyingImageView cropImageView, @NonNull ConstraintLayout cropLayout,
      @NonNull WipeImageView frontImageView, @NonNull FrameLayout imageContainer,
      @NonNull PolygonView polygonView, @NonNull ProgressBar progress,
      @NonNull FrameLayout sizeView, @NonNull CoordinatorLayout snackbarContainer,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.autoDetectButton = autoDetectButton;
    this.barrier2 = barrier2;
    this.cropButton = cropButton;
    this.cropImageView = cropImageView;
    this.cropLayout = cropLayout;
    this.frontImageView = frontImageView;
    this.imageContainer = imageContainer;
    this.polygonView = polygonView;
    this.progress = progress;
    this.sizeView = sizeView;
    this.snackbarContainer = snackbarContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params at this point. With attachToParent true and
    // a null parent, addView fails.
    View root = inflater.inflate(R.layout.fragment_photo_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoCropBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    // Lookups run in field order and the first absent ID ends the block. For example, a layout
    // lacking both crop_button and toolbar reports crop_button.
    missingId: {
      id = R.id.auto_detect_button;
      Button autoDetectButton = ViewBindings.findChildViewById(rootView, id);
      if (autoDetectButton == null) {
        break missingId;
      }

      id = R.id.barrier2;
      LinearLayout barrier2 = ViewBindings.findChildViewById(rootView, id);
      if (barrier2 == null) {
        break missingId;
      }

      id = R.id.crop_button;
      Button cropButton = ViewBindings.findChildViewById(rootView, id);
      if (cropButton == null) {
        break missingId;
      }

      id = R.id.crop_image_view;
      MagnifyingImageView cropImageView = ViewBindings.findChildViewById(rootView, id);
      if (cropImageView == null) {
        break missingId;
      }

      // The root is reused because findChildViewById never returns the root itself. id still holds
      // crop_image_view here, but the next assignment replaces it before any break, so the error
      // message is unaffected.
      ConstraintLayout cropLayout = (ConstraintLayout) rootView;

      id = R.id.front_image_view;
      WipeImageView frontImageView = ViewBindings.findChildViewById(rootView, id);
      if (frontImageView == null) {
        break missingId;
      }

      id = R.id.image_container;
      FrameLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.polygon_view;
      PolygonView polygonView = ViewBindings.findChildViewById(rootView, id);
      if (polygonView == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.size_view;
      FrameLayout sizeView = ViewBindings.findChildViewById(rootView, id);
      if (sizeView == null) {
        break missingId;
      }

      id = R.id.snackbar_container;
      CoordinatorLayout snackbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (snackbarContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Both this cast and the one for cropLayout require a ConstraintLayout root. Otherwise
      // ClassCastException is thrown rather than the missing-view error.
      return new FragmentPhotoCropBinding((ConstraintLayout) rootView, autoDetectButton, barrier2,
          cropButton, cropImageView, cropLayout, frontImageView, imageContainer, polygonView,
          progress, sizeView, snackbarContainer, toolbar);
    }
    // Reached only through a break, so id names the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
