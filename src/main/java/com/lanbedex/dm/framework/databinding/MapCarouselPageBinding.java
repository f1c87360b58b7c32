/*
 * Wraps the map_carousel_page layout, whose root CardView is also its only exposed view. bind
 * casts once and stores the same card as both the root and mapCarouselPageCard.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.lanbedex.dm.framework.R;

public final class MapCarouselPageBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView mapCarouselPageCard;

  private MapCarouselPageBinding(@NonNull CardView rootView, @NonNull CardView mapCarouselPageCard) {
    this.rootView = rootView;
    this.mapCarouselPageCard = mapCarouselPageCard;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MapCarouselPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapCarouselPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.map_carousel_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapCarouselPageBinding bind(@NonNull View rootView) {
    // Null is refused up front. Casting null would succeed and leave both @NonNull fields null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the view is not a CardView.
    CardView cardView = (CardView) rootView;

    return new MapCarouselPageBinding((CardView) rootView, cardView);
  }
}
