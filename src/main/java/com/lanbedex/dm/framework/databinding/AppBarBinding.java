/*
 * Gives typed references to the views of the app_bar layout: an AppBarLayout root that holds a
 * dropdown anchor view, a TabLayout and a Toolbar. Both inflate overloads end in bind, and bind
 * can also be called on a view tree that is already inflated. bind looks up each child by resource
 * ID in a fixed order and stops at the first one it cannot find, throwing an exception that names
 * that ID. Once built, the fields are final and never change.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public final class AppBarBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final View anchorDropdown;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TabLayout appBarTabs;

  @NonNull
  public final Toolbar toolbar;

  private AppBarBinding(@NonNull AppBarLayout rootView, @NonNull View anchorDropdown,
      @NonNull AppBarLayout appBar, @NonNull TabLayout appBarTabs, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.anchorDropdown = anchorDropdown;
    this.appBar = appBar;
    this.appBarTabs = appBarTabs;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToParent false even when a parent is given, so the parent
    // only supplies layout parameters. The addView call below then attaches it at most once.
    View root = inflater.inflate(R.layout.app_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.anchor_dropdown;
      View anchorDropdown = ViewBindings.findChildViewById(rootView, id);
      if (anchorDropdown == null) {
        break missingId;
      }

      // findChildViewById searches below the root, not the root itself, so the appBar field is
      // filled by casting the root. appBar and getRoot() therefore return the same object.
      AppBarLayout appBar = (AppBarLayout) rootView;

      id = R.id.app_bar_tabs;
      TabLayout appBarTabs = ViewBindings.findChildViewById(rootView, id);
      if (appBarTabs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new AppBarBinding((AppBarLayout) rootView, anchorDropdown, appBar, appBarTabs, toolbar);
    }
    // id still holds the ID whose lookup returned null. For example, with only the toolbar absent,
    // the message ends with the toolbar entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
