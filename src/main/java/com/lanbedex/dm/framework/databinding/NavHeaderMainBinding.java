/*
 * Gives typed access to the icon and two text views of the nav_header_main layout, with the root
 * exposed as a LinearLayout. Both inflate overloads end in bind, which resolves the three IDs in a
 * fixed order (icon, title, user). It either returns an instance with all fields set or throws
 * naming the first ID not found.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;

public final class NavHeaderMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView naviHeaderMainIcon;

  @NonNull
  public final TextView naviHeaderMainTitle;

  @NonNull
  public final TextView naviHeaderMainUser;

  private NavHeaderMainBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView naviHeaderMainIcon, @NonNull TextView naviHeaderMainTitle,
      @NonNull TextView naviHeaderMainUser) {
    this.rootView = rootView;
    this.naviHeaderMainIcon = naviHeaderMainIcon;
    this.naviHeaderMainTitle = naviHeaderMainTitle;
    this.naviHeaderMainUser = naviHeaderMainUser;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nav_header_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step overwrites id before its lookup. So if title is missing, the message names
    // navi_header_main_title even though the icon was found, and the user view is never looked up.
    missingId: {
      id = R.id.navi_header_main_icon;
      ImageView naviHeaderMainIcon = ViewBindings.findChildViewById(rootView, id);
      if (naviHeaderMainIcon == null) {
        break missingId;
      }

      id = R.id.navi_header_main_title;
      TextView naviHeaderMainTitle = ViewBindings.findChildViewById(rootView, id);
      if (naviHeaderMainTitle == null) {
        break missingId;
      }

      id = R.id.navi_header_main_user;
      TextView naviHeaderMainUser = ViewBindings.findChildViewById(rootView, id);
      if (naviHeaderMainUser == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout root is a LinearLayout.
      return new NavHeaderMainBinding((LinearLayout) rootView, naviHeaderMainIcon,
          naviHeaderMainTitle, naviHeaderMainUser);
    }
    // getResourceName resolves the ID to its full package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
