/*
 * Wraps the navigation_drawer_header layout, a LinearLayout with a header block, an avatar,
 * padding and divider views, two texts and a ProgressBar, behind typed final fields. Both inflate
 * overloads create the layout and pass it to bind. bind looks up seven children in a fixed order
 * and reuses the root as the wrapper field. It returns the holder only when every lookup succeeds,
 * and otherwise throws, naming the first id it could not find.
 */
package com.lanbedex.citizenframeworklib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.dm.framework.views.CircleImageView;

public final class NavigationDrawerHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by id beneath the root, so it is a separate view from rootView and
   * navigationHeaderWrapper.
   */
  @NonNull
  public final RelativeLayout navigationHeader;

  @NonNull
  public final CircleImageView navigationHeaderAvatar;

  /**
   * Typed as plain View, like the logout divider, so any view class with this id is accepted.
   */
  @NonNull
  public final View navigationHeaderBottomPadding;

  @NonNull
  public final View navigationHeaderLogoutDivider;

  @NonNull
  public final TextView navigationHeaderPrimaryText;

  @NonNull
  public final ProgressBar navigationHeaderProgress;

  @NonNull
  public final TextView navigationHeaderSecondaryText;

  /**
   * Same object as rootView, because bind casts the root for it instead of looking it up.
   */
  @NonNull
  public final LinearLayout navigationHeaderWrapper;

  private NavigationDrawerHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout navigationHeader, @NonNull CircleImageView navigationHeaderAvatar,
      @NonNull View navigationHeaderBottomPadding, @NonNull View navigationHeaderLogoutDivider,
      @NonNull TextView navigationHeaderPrimaryText, @NonNull ProgressBar navigationHeaderProgress,
      @NonNull TextView navigationHeaderSecondaryText, @NonNull LinearLayout navigationHeaderWrapper) {
    this.rootView = rootView;
    this.navigationHeader = navigationHeader;
    this.navigationHeaderAvatar = navigationHeaderAvatar;
    this.navigationHeaderBottomPadding = navigationHeaderBottomPadding;
    this.navigationHeaderLogoutDivider = navigationHeaderLogoutDivider;
    this.navigationHeaderPrimaryText = navigationHeaderPrimaryText;
    this.navigationHeaderProgress = navigationHeaderProgress;
    this.navigationHeaderSecondaryText = navigationHeaderSecondaryText;
    this.navigationHeaderWrapper = navigationHeaderWrapper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationDrawerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationDrawerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent gives the root its layout params without attaching, and addView attaches
    // on request. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.navigation_drawer_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationDrawerHeaderBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // The seven lookups run in this order: header, avatar, bottom padding, logout divider, primary
    // text, progress, secondary text. The first null one ends the block.
    missingId: {
      id = R.id.navigation_header;
      RelativeLayout navigationHeader = ViewBindings.findChildViewById(rootView, id);
      if (navigationHeader == null) {
        break missingId;
      }

      id = R.id.navigation_header_avatar;
      // The generic lookup returns whatever view has this id, so a view that is not a
      // CircleImageView throws ClassCastException at this assignment, not the missing-id
      // exception.
      CircleImageView navigationHeaderAvatar = ViewBindings.findChildViewById(rootView, id);
      if (navigationHeaderAvatar == null) {
        break missingId;
      }

      id = R.id.navigation_header_bottom_padding;
      View navigationHeaderBottomPadding = ViewBindings.findChildViewById(rootView, id);
      if (navigationHeaderBottomPadding == null) {
        break missingId;
      }

      id = R.id.navigation_header_logout_divider;
      View navigationHeaderLogoutDivider = ViewBindings.findChildViewById(rootView, id);
      if (navigationHeaderLogoutDivider == null) {
        break missingId;
      }

      id = R.id.navigation_header_primary_text;
      TextView navigationHeaderPrimaryText = ViewBindings.findChildViewById(rootView, id);
      if (navigationHeaderPrimaryText == null) {
        break missingId;
      }

      id = R.id.navigation_header_progress;
      ProgressBar navigationHeaderProgress = ViewBindings.findChildViewById(rootView, id);
      if (navigationHeaderProgress == null) {
        break missingId;
      }

      id = R.id.navigation_header_secondary_text;
      TextView navigationHeaderSecondaryText = ViewBindings.findChildViewById(rootView, id);
      if (navigationHeaderSecondaryText == null) {
        break missingId;
      }

      // The wrapper cast comes after all seven lookups, so a root that is not a LinearLayout
      // throws ClassCastException only once every child has been found.
      LinearLayout navigationHeaderWrapper = (LinearLayout) rootView;

      return new NavigationDrawerHeaderBinding((LinearLayout) rootView, navigationHeader,
          navigationHeaderAvatar, navigationHeaderBottomPadding, navigationHeaderLogoutDivider,
          navigationHeaderPrimaryText, navigationHeaderProgress, navigationHeaderSecondaryText,
          navigationHeaderWrapper);
    }
    // For example, if only navigation_header_progress is absent, the sixth break leaves id at
    // R.id.navigation_header_progress, its name is reported, and navigation_header_secondary_text
    // is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
