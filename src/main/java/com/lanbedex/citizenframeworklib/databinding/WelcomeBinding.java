/*
 * Binds layout welcome, whose root is a WelcomeView from the navigation package. It exposes a
 * CircleImageView, a progress ImageView, and status and text TextViews. inflate builds the tree,
 * optionally attaches it with addView, and calls bind. bind resolves the four children by id in
 * order and returns a binding only when all are present. Otherwise it throws a
 * NullPointerException with the first missing id's resource name.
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
import com.lanbedex.citizenframeworklib.navigation.WelcomeView;
import com.lanbedex.dm.framework.views.CircleImageView;

public final class WelcomeBinding implements ViewBinding {
  /**
   * Kept as WelcomeView so getRoot() exposes that class's own methods to callers.
   */
  @NonNull
  private final WelcomeView rootView;

  @NonNull
  public final CircleImageView welcomeImage;

  @NonNull
  public final ImageView welcomeProgress;

  @NonNull
  public final TextView welcomeStatus;

  @NonNull
  public final TextView welcomeText;

  private WelcomeBinding(@NonNull WelcomeView rootView, @NonNull CircleImageView welcomeImage,
      @NonNull ImageView welcomeProgress, @NonNull TextView welcomeStatus,
      @NonNull TextView welcomeText) {
    this.rootView = rootView;
    this.welcomeImage = welcomeImage;
    this.welcomeProgress = welcomeProgress;
    this.welcomeStatus = welcomeStatus;
    this.welcomeText = welcomeText;
  }

  @Override
  @NonNull
  public WelcomeView getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelcomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.welcome_image;
      // The result is assigned to a CircleImageView, so a view with this id of another class fails
      // with ClassCastException rather than the missing-view path.
      CircleImageView welcomeImage = ViewBindings.findChildViewById(rootView, id);
      if (welcomeImage == null) {
        break missingId;
      }

      id = R.id.welcome_progress;
      ImageView welcomeProgress = ViewBindings.findChildViewById(rootView, id);
      if (welcomeProgress == null) {
        break missingId;
      }

      id = R.id.welcome_status;
      TextView welcomeStatus = ViewBindings.findChildViewById(rootView, id);
      if (welcomeStatus == null) {
        break missingId;
      }

      id = R.id.welcome_text;
      TextView welcomeText = ViewBindings.findChildViewById(rootView, id);
      if (welcomeText == null) {
        break missingId;
      }

      // Casting the root to WelcomeView requires the layout's top element to be that class or a
      // subclass of it.
      return new WelcomeBinding((WelcomeView) rootView, welcomeImage, welcomeProgress, welcomeStatus,
          welcomeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
