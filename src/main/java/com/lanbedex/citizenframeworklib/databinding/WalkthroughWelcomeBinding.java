/*
 * Binds layout walkthrough_welcome and exposes a body TextView, a heading TextView and an
 * ImageView. Unlike the other bindings in this package, the root is kept as a plain View and bind
 * does no cast on it, so any view type at the top of the layout is accepted. inflate delegates to
 * bind. bind resolves body, heading and image in that order and throws on the first one absent.
 */
package com.lanbedex.citizenframeworklib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.citizenframeworklib.R;

public final class WalkthroughWelcomeBinding implements ViewBinding {
  /**
   * Typed as View, so getRoot() gives callers no layout-specific methods.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView walkthroughWelcomeBody;

  @NonNull
  public final TextView walkthroughWelcomeHeading;

  @NonNull
  public final ImageView walkthroughWelcomeImage;

  private WalkthroughWelcomeBinding(@NonNull View rootView,
      @NonNull TextView walkthroughWelcomeBody, @NonNull TextView walkthroughWelcomeHeading,
      @NonNull ImageView walkthroughWelcomeImage) {
    this.rootView = rootView;
    this.walkthroughWelcomeBody = walkthroughWelcomeBody;
    this.walkthroughWelcomeHeading = walkthroughWelcomeHeading;
    this.walkthroughWelcomeImage = walkthroughWelcomeImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WalkthroughWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalkthroughWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root itself; attaching is left to
    // the addView call below.
    View root = inflater.inflate(R.layout.walkthrough_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalkthroughWelcomeBinding bind(@NonNull View rootView) {
    int id;
    // Body is checked before heading and image; if both body and image are missing, the message
    // names walkthrough_welcome_body only.
    missingId: {
      id = R.id.walkthrough_welcome_body;
      TextView walkthroughWelcomeBody = ViewBindings.findChildViewById(rootView, id);
      if (walkthroughWelcomeBody == null) {
        break missingId;
      }

      id = R.id.walkthrough_welcome_heading;
      TextView walkthroughWelcomeHeading = ViewBindings.findChildViewById(rootView, id);
      if (walkthroughWelcomeHeading == null) {
        break missingId;
      }

      id = R.id.walkthrough_welcome_image;
      ImageView walkthroughWelcomeImage = ViewBindings.findChildViewById(rootView, id);
      if (walkthroughWelcomeImage == null) {
        break missingId;
      }

      // rootView is passed unchanged, so unlike the sibling bindings there is no
      // ClassCastException path here.
      return new WalkthroughWelcomeBinding(rootView, walkthroughWelcomeBody,
          walkthroughWelcomeHeading, walkthroughWelcomeImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
