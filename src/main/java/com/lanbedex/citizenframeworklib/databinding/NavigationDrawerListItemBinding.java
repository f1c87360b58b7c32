/*
 * Wraps the navigation_drawer_list_item layout, a RelativeLayout holding a badge text, an image
 * and a title, behind typed final fields. Both inflate overloads build the layout and hand its
 * root to bind. bind finds the three children in a fixed order and either returns the holder or
 * throws, naming the first missing id.
 */
package com.lanbedex.citizenframeworklib.databinding;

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

import com.lanbedex.citizenframeworklib.R;

public final class NavigationDrawerListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A required view: bind fails if the layout lacks it, so a row always has a badge view whether
   * or not it is shown.
   */
  @NonNull
  public final TextView navigationItemBadge;

  @NonNull
  public final ImageView navigationItemImage;

  @NonNull
  public final TextView navigationItemTitle;

  private NavigationDrawerListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView navigationItemBadge, @NonNull ImageView navigationItemImage,
      @NonNull TextView navigationItemTitle) {
    this.rootView = rootView;
    this.navigationItemBadge = navigationItemBadge;
    this.navigationItemImage = navigationItemImage;
    this.navigationItemTitle = navigationItemTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationDrawerListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationDrawerListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params only, and addView attaches it on request.
    // That case requires a non-null parent.
    View root = inflater.inflate(R.layout.navigation_drawer_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationDrawerListItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // The order is badge, image, title, and the first null one breaks out, so later ids go
    // unchecked.
    missingId: {
      id = R.id.navigation_item_badge;
      TextView navigationItemBadge = ViewBindings.findChildViewById(rootView, id);
      if (navigationItemBadge == null) {
        break missingId;
      }

      id = R.id.navigation_item_image;
      ImageView navigationItemImage = ViewBindings.findChildViewById(rootView, id);
      if (navigationItemImage == null) {
        break missingId;
      }

      id = R.id.navigation_item_title;
      TextView navigationItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (navigationItemTitle == null) {
        break missingId;
      }

      // The RelativeLayout cast runs after all three children are found, and a root of another
      // type throws ClassCastException here.
      return new NavigationDrawerListItemBinding((RelativeLayout) rootView, navigationItemBadge,
          navigationItemImage, navigationItemTitle);
    }
    // For example, if the badge is found but navigation_item_image is not, id holds
    // R.id.navigation_item_image, and that name is reported without the title being looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
