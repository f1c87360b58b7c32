/*
 * Exposes the image and text of the online_indicator layout, rooted in a RelativeLayout. Either
 * inflate overload creates the view tree, optionally adds it to a parent, and passes it to bind.
 * bind looks up the image first and the text second; a missing ID stops the lookup and raises a
 * NullPointerException naming it.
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

public final class OnlineIndicatorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView onlineIndicatorImage;

  @NonNull
  public final TextView onlineIndicatorText;

  private OnlineIndicatorBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView onlineIndicatorImage, @NonNull TextView onlineIndicatorText) {
    this.rootView = rootView;
    this.onlineIndicatorImage = onlineIndicatorImage;
    this.onlineIndicatorText = onlineIndicatorText;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnlineIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnlineIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false regardless of attachToParent, so the freshly inflated root, not
    // parent, is returned and bound. parent is used only for layout params.
    View root = inflater.inflate(R.layout.online_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnlineIndicatorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If the image is missing, the text is never searched for, so only one missing ID is reported
    // per call.
    missingId: {
      id = R.id.online_indicator_image;
      ImageView onlineIndicatorImage = ViewBindings.findChildViewById(rootView, id);
      if (onlineIndicatorImage == null) {
        break missingId;
      }

      id = R.id.online_indicator_text;
      TextView onlineIndicatorText = ViewBindings.findChildViewById(rootView, id);
      if (onlineIndicatorText == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout root is a RelativeLayout.
      return new OnlineIndicatorBinding((RelativeLayout) rootView, onlineIndicatorImage,
          onlineIndicatorText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
