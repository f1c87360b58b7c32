/*
 * Binds the generic detail layout, a RelativeLayout root holding a heading TextView and an
 * ImageView. inflate produces the root and bind resolves both children by id, failing fast when
 * either is missing.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;

public final class FragmentGenericDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView fragmentGenericDetailHeading;

  @NonNull
  public final ImageView fragmentGenericDetailImage;

  private FragmentGenericDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView fragmentGenericDetailHeading, @NonNull ImageView fragmentGenericDetailImage) {
    this.rootView = rootView;
    this.fragmentGenericDetailHeading = fragmentGenericDetailHeading;
    this.fragmentGenericDetailImage = fragmentGenericDetailImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGenericDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGenericDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind gets the layout root; a true attachToParent with a
    // null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_generic_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGenericDetailBinding bind(@NonNull View rootView) {
    int id;
    // The heading is checked before the image, so when both are missing the exception names the
    // heading.
    missingId: {
      id = R.id.fragment_generic_detail_heading;
      TextView fragmentGenericDetailHeading = ViewBindings.findChildViewById(rootView, id);
      if (fragmentGenericDetailHeading == null) {
        break missingId;
      }

      id = R.id.fragment_generic_detail_image;
      ImageView fragmentGenericDetailImage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentGenericDetailImage == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout throws ClassCastException if the layout root is of
      // another type.
      return new FragmentGenericDetailBinding((RelativeLayout) rootView,
          fragmentGenericDetailHeading, fragmentGenericDetailImage);
    }
    // id still holds the failed lookup's resource id, which is turned into its full resource name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
