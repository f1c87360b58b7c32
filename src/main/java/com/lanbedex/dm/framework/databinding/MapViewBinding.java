/*
 * Inflates or wraps the map_view layout, whose root is a DynamicDataRow. It exposes the address
 * and label TextViews, the MapView, its FrameLayout container and the overlay TextView. bind
 * checks five ids in order and builds the binding only when all are present; otherwise it throws,
 * naming the first missing one. The root is cast to DynamicDataRow last, so a wrong root type
 * shows up only after every child was found.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.views.dynamicforms.DynamicDataRow;
import com.google.android.gms.maps.MapView;

public final class MapViewBinding implements ViewBinding {
  @NonNull
  private final DynamicDataRow rootView;

  @NonNull
  public final TextView mapAddressValue;

  @NonNull
  public final TextView mapLabel;

  @NonNull
  public final MapView mapview;

  @NonNull
  public final FrameLayout mapviewContainer;

  @NonNull
  public final TextView overlaymapview;

  private MapViewBinding(@NonNull DynamicDataRow rootView, @NonNull TextView mapAddressValue,
      @NonNull TextView mapLabel, @NonNull MapView mapview, @NonNull FrameLayout mapviewContainer,
      @NonNull TextView overlaymapview) {
    this.rootView = rootView;
    this.mapAddressValue = mapAddressValue;
    this.mapLabel = mapLabel;
    this.mapview = mapview;
    this.mapviewContainer = mapviewContainer;
    this.overlaymapview = overlaymapview;
  }

  @Override
  @NonNull
  public DynamicDataRow getRoot() {
    return rootView;
  }

  @NonNull
  public static MapViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is inflated detached and not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater apply the parent's layout params
    // to the root. The explicit addView stays the single place where attaching happens.
    View root = inflater.inflate(R.layout.map_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The lookup order is address value, label, map view, container, overlay. For example, if only
    // the container is absent, the first three lookups succeed and the exception names
    // R.id.mapview_container.
    missingId: {
      id = R.id.map_address_value;
      TextView mapAddressValue = ViewBindings.findChildViewById(rootView, id);
      if (mapAddressValue == null) {
        break missingId;
      }

      id = R.id.map_label;
      TextView mapLabel = ViewBindings.findChildViewById(rootView, id);
      if (mapLabel == null) {
        break missingId;
      }

      id = R.id.mapview;
      MapView mapview = ViewBindings.findChildViewById(rootView, id);
      if (mapview == null) {
        break missingId;
      }

      id = R.id.mapview_container;
      FrameLayout mapviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapviewContainer == null) {
        break missingId;
      }

      id = R.id.overlaymapview;
      TextView overlaymapview = ViewBindings.findChildViewById(rootView, id);
      if (overlaymapview == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a DynamicDataRow.
      return new MapViewBinding((DynamicDataRow) rootView, mapAddressValue, mapLabel, mapview,
          mapviewContainer, overlaymapview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
