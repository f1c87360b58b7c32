/*
 * Binds the google_map_info_window layout: a RelativeLayout root with two TextViews and a
 * CircleImageView from this project's views package. bind finds address, image and name in that
 * order and constructs the instance only when all three exist. Otherwise it throws a
 * NullPointerException naming the first absent ID.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.views.CircleImageView;

public final class GoogleMapInfoWindowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final CircleImageView image;

  @NonNull
  public final TextView name;

  private GoogleMapInfoWindowBinding(@NonNull RelativeLayout rootView, @NonNull TextView address,
      @NonNull CircleImageView image, @NonNull TextView name) {
    this.rootView = rootView;
    this.address = address;
    this.image = image;
    this.name = name;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoogleMapInfoWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoogleMapInfoWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.google_map_info_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoogleMapInfoWindowBinding bind(@NonNull View rootView) {
    // A missing view leaves the block and its ID is reported below.
    int id;
    // Lookups stop at the first null: with image and name both absent, id stays on image and name
    // is never searched for.
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.image;
      // The result is assigned as CircleImageView, so the view with ID image must be that class or
      // a subclass; a plain ImageView there fails with a ClassCastException on this line.
      CircleImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all three lookups succeed.
      return new GoogleMapInfoWindowBinding((RelativeLayout) rootView, address, image, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
