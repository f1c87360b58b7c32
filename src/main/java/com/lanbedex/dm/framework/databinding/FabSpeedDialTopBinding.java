/*
 * Inflates fab_speed_dial_top into a caller-supplied container and binds the FloatingActionButton
 * and menu-items LinearLayout that the layout adds there. The container, not an inflated view, is
 * returned by getRoot, so inflate demands a non-null parent and has no detached overload.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * A view binding class for the fab_speed_dial_top.xml layout file.
 *
 * See https://developer.android.com/topic/libraries/view-binding for more information.
 */
public final class FabSpeedDialTopBinding implements ViewBinding {
  /**
   * Holds the container given to inflate, or whatever view bind received.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final LinearLayout menuItemsLayout;

  private FabSpeedDialTopBinding(@NonNull View rootView, @NonNull FloatingActionButton fab,
      @NonNull LinearLayout menuItemsLayout) {
    this.rootView = rootView;
    this.fab = fab;
    this.menuItemsLayout = menuItemsLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FabSpeedDialTopBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // An explicit check makes a null parent fail with the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because parent is non-null, this inflate call adds the layout's views to parent immediately.
    inflater.inflate(R.layout.fab_speed_dial_top, parent);
    // The children are looked up within parent, which becomes the root of the returned binding.
    return bind(parent);
  }

  @NonNull
  public static FabSpeedDialTopBinding bind(@NonNull View rootView) {
    // id holds the first view ID that could not be found.
    int id;
    // A break from this block skips the return and reports the current value of id.
    missingId: {
      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      // Reached only if fab was found, so a missing fab is reported ahead of a missing
      // menu_items_layout.
      id = R.id.menu_items_layout;
      LinearLayout menuItemsLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuItemsLayout == null) {
        break missingId;
      }

      // rootView is stored uncast, so its exact type does not matter.
      return new FabSpeedDialTopBinding(rootView, fab, menuItemsLayout);
    }
    // Gives the exception the resource name of the missing ID instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
