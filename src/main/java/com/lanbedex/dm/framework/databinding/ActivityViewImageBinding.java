/*
 * Binds the image-viewing layout, a LinearLayout root holding a single ZoomableImageView, and
 * returns a binding only when that image view is found under the root.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.views.ZoomableImageView.ZoomableImageView;

public final class ActivityViewImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ZoomableImageView activityViewImage;

  private ActivityViewImageBinding(@NonNull LinearLayout rootView,
      @NonNull ZoomableImageView activityViewImage) {
    this.rootView = rootView;
    this.activityViewImage = activityViewImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added by hand when attachToParent is true, which requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.activity_view_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewImageBinding bind(@NonNull View rootView) {
    // A missing required child is reported below.
    int id;
    // With only one required child, id can only hold activity_view_image when the block is left
    // early.
    missingId: {
      id = R.id.activity_view_image;
      ZoomableImageView activityViewImage = ViewBindings.findChildViewById(rootView, id);
      if (activityViewImage == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException.
      return new ActivityViewImageBinding((LinearLayout) rootView, activityViewImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
