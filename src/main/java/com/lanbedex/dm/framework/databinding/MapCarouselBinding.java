/*
 * Inflates or wraps the map_carousel layout: a FrameLayout holding a MapView, a message card with
 * its text, and a ViewPager, each exposed as a typed field. Both inflate overloads end in bind,
 * which resolves the four children in a fixed order and then casts the root. Neither method
 * changes any view's state; the class only finds and stores references.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.lanbedex.dm.framework.R;
import com.google.android.gms.maps.MapView;

public final class MapCarouselBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MapView map;

  @NonNull
  public final CardView mapMessageContainer;

  @NonNull
  public final TextView mapMessageText;

  @NonNull
  public final ViewPager mappablePager;

  private MapCarouselBinding(@NonNull FrameLayout rootView, @NonNull MapView map,
      @NonNull CardView mapMessageContainer, @NonNull TextView mapMessageText,
      @NonNull ViewPager mappablePager) {
    this.rootView = rootView;
    this.map = map;
    this.mapMessageContainer = mapMessageContainer;
    this.mapMessageText = mapMessageText;
    this.mappablePager = mappablePager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes no parent and no attachment, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater. The root is added with addView only when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.map_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapCarouselBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The four lookups run in the order map, message container, message text, pager. The first one
    // that returns null ends the block with id naming it, so a layout missing both the map and the
    // pager reports only R.id.map.
    missingId: {
      id = R.id.map;
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.map_message_container;
      CardView mapMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapMessageContainer == null) {
        break missingId;
      }

      id = R.id.map_message_text;
      TextView mapMessageText = ViewBindings.findChildViewById(rootView, id);
      if (mapMessageText == null) {
        break missingId;
      }

      id = R.id.mappable_pager;
      ViewPager mappablePager = ViewBindings.findChildViewById(rootView, id);
      if (mappablePager == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a FrameLayout.
      return new MapCarouselBinding((FrameLayout) rootView, map, mapMessageContainer, mapMessageText,
          mappablePager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
