/*
 * Wraps an inflated activity_navigation_container layout so callers reach its drawer, menu list,
 * content frame and other required views through final fields instead of repeated lookups. Both
 * inflate overloads end in bind, which resolves each view by id once, in a fixed order. It then
 * either passes the results to the private constructor or throws an exception naming the first id
 * it could not find. The root view also serves as activityNavigationContainer, so the binding only
 * works for layouts whose root is a FrameLayout.
 */
package com.lanbedex.citizenframeworklib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.citizenframeworklib.R;

public final class ActivityNavigationContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView: bind casts the root to get it rather than searching for it by id.
   */
  @NonNull
  public final FrameLayout activityNavigationContainer;

  @NonNull
  public final LinearLayout activityNavigationInformationalContainer;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ListView navigationMenuList;

  @NonNull
  public final CoordinatorLayout snackbarPosition;

  private ActivityNavigationContainerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout activityNavigationContainer,
      @NonNull LinearLayout activityNavigationInformationalContainer,
      @NonNull FrameLayout contentFrame, @NonNull DrawerLayout drawerLayout,
      @NonNull ListView navigationMenuList, @NonNull CoordinatorLayout snackbarPosition) {
    this.rootView = rootView;
    this.activityNavigationContainer = activityNavigationContainer;
    this.activityNavigationInformationalContainer = activityNavigationInformationalContainer;
    this.contentFrame = contentFrame;
    this.drawerLayout = drawerLayout;
    this.navigationMenuList = navigationMenuList;
    this.snackbarPosition = snackbarPosition;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNavigationContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent-derived layout parameters and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNavigationContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // Attaching is done separately below because inflating with attachToRoot true would return the
    // parent, and bind needs the layout root itself.
    View root = inflater.inflate(R.layout.activity_navigation_container, parent, false);
    // A true attachToParent with a null parent fails with a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNavigationContainerBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // Labeled block: each failed lookup breaks out while id still holds the id it searched for, so
    // the code after the block can report exactly which view was missing. Reaching the return
    // inside means every view was found.
    missingId: {
      // The cast comes before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException without any id being checked.
      FrameLayout activityNavigationContainer = (FrameLayout) rootView;

      id = R.id.activity_navigation_informational_container;
      // findChildViewById searches the root's descendants and returns null on a miss. The lookups
      // stop at the first miss, so later views are never searched.
      LinearLayout activityNavigationInformationalContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityNavigationInformationalContainer == null) {
        break missingId;
      }

      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.drawer_layout;
      DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.navigation_menu_list;
      ListView navigationMenuList = ViewBindings.findChildViewById(rootView, id);
      if (navigationMenuList == null) {
        break missingId;
      }

      id = R.id.snackbarPosition;
      CoordinatorLayout snackbarPosition = ViewBindings.findChildViewById(rootView, id);
      if (snackbarPosition == null) {
        break missingId;
      }

      return new ActivityNavigationContainerBinding((FrameLayout) rootView,
          activityNavigationContainer, activityNavigationInformationalContainer, contentFrame,
          drawerLayout, navigationMenuList, snackbarPosition);
    }
    // Example: if drawer_layout is absent, the first two lookups succeed, id is then set to
    // R.id.drawer_layout, and that lookup returns null. The message therefore ends with that id's
    // full resource name in package:id/drawer_layout form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
