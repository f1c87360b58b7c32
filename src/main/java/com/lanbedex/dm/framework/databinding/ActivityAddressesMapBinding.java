/*
 * Gives typed access to the activity_addresses_map layout, a LinearLayout root holding a
 * FrameLayout. The one-argument inflate passes no parent and does not attach; the three-argument
 * one inflates detached and adds the view itself when asked. Both end in bind, which requires the
 * FrameLayout and names its id in a NullPointerException if the layout lacks it.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;

public final class ActivityAddressesMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout activityAddressesMap;

  private ActivityAddressesMapBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout activityAddressesMap) {
    this.rootView = rootView;
    this.activityAddressesMap = activityAddressesMap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddressesMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddressesMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_addresses_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddressesMapBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its id can be reported.
    int id;
    missingId: {
      id = R.id.activity_addresses_map;
      // The lookup searches the views under the root; null means the layout has no view with this
      // id.
      FrameLayout activityAddressesMap = ViewBindings.findChildViewById(rootView, id);
      if (activityAddressesMap == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a view of another type throws
      // ClassCastException.
      return new ActivityAddressesMapBinding((LinearLayout) rootView, activityAddressesMap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
