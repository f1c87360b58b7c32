/*
 * Binds the google_map_fragment layout: a RelativeLayout root holding a map FrameLayout, an
 * empty-state LinearLayout, two CardViews, a ProgressBar, and several text and icon views. bind
 * looks up ten children in a fixed order and breaks out at the first one it cannot find, reporting
 * that ID through a NullPointerException. When every lookup succeeds, all eleven public fields are
 * filled and the instance is returned. One of those fields is not looked up at all but taken from
 * the root.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;

public final class GoogleMapFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView fragmentMapExtraIcon;

  @NonNull
  public final FrameLayout fragmentMapExtraIconContainer;

  /**
   * Refers to the same object as rootView, so this field and getRoot return the same
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout googleMapContainer;

  @NonNull
  public final LinearLayout googleMapEmptyState;

  @NonNull
  public final FrameLayout map;

  @NonNull
  public final TextView mapEmptyStateMessage;

  @NonNull
  public final CardView mapMessageContainer;

  @NonNull
  public final TextView mapMessageText;

  @NonNull
  public final TextView mapOfflineMessage;

  @NonNull
  public final ProgressBar mapProgress;

  @NonNull
  public final CardView mapProgressContainer;

  private GoogleMapFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView fragmentMapExtraIcon,
      @NonNull FrameLayout fragmentMapExtraIconContainer,
      @NonNull RelativeLayout googleMapContainer, @NonNull LinearLayout googleMapEmptyState,
      @NonNull FrameLayout map, @NonNull TextView mapEmptyStateMessage,
      @NonNull CardView mapMessageContainer, @NonNull TextView mapMessageText,
      @NonNull TextView mapOfflineMessage, @NonNull ProgressBar mapProgress,
      @NonNull CardView mapProgressContainer) {
    this.rootView = rootView;
    this.fragmentMapExtraIcon = fragmentMapExtraIcon;
    this.fragmentMapExtraIconContainer = fragmentMapExtraIconContainer;
    this.googleMapContainer = googleMapContainer;
    this.googleMapEmptyState = googleMapEmptyState;
    this.map = map;
    this.mapEmptyStateMessage = mapEmptyStateMessage;
    this.mapMessageContainer = mapMessageContainer;
    this.mapMessageText = mapMessageText;
    this.mapOfflineMessage = mapOfflineMessage;
    this.mapProgress = mapProgress;
    this.mapProgressContainer = mapProgressContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoogleMapFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoogleMapFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root; the manual addView below needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.google_map_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoogleMapFragmentBinding bind(@NonNull View rootView) {
    // A missing view leaves the block and its ID is reported below.
    int id;
    missingId: {
      id = R.id.fragment_map_extra_icon;
      ImageView fragmentMapExtraIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMapExtraIcon == null) {
        break missingId;
      }

      id = R.id.fragment_map_extra_icon_container;
      FrameLayout fragmentMapExtraIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMapExtraIconContainer == null) {
        break missingId;
      }

      // id is set to the next lookup's ID before the container line because the container needs no
      // lookup. A break at the empty-state check must report google_map_empty_state.
      id = R.id.google_map_empty_state;
      // The container is the root itself, taken by cast rather than found among the children, so
      // it has no null check and can never be the reported missing view. Because this cast sits
      // mid-sequence, a root of another type throws ClassCastException after only two lookups.
      RelativeLayout googleMapContainer = (RelativeLayout) rootView;

      LinearLayout googleMapEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (googleMapEmptyState == null) {
        break missingId;
      }

      id = R.id.map;
      FrameLayout map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.map_empty_state_message;
      TextView mapEmptyStateMessage = ViewBindings.findChildViewById(rootView, id);
      if (mapEmptyStateMessage == null) {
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

      id = R.id.map_offline_message;
      TextView mapOfflineMessage = ViewBindings.findChildViewById(rootView, id);
      if (mapOfflineMessage == null) {
        break missingId;
      }

      id = R.id.map_progress;
      ProgressBar mapProgress = ViewBindings.findChildViewById(rootView, id);
      if (mapProgress == null) {
        break missingId;
      }

      id = R.id.map_progress_container;
      CardView mapProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapProgressContainer == null) {
        break missingId;
      }

      // rootView is cast again here; it is the same object already stored as googleMapContainer.
      return new GoogleMapFragmentBinding((RelativeLayout) rootView, fragmentMapExtraIcon,
          fragmentMapExtraIconContainer, googleMapContainer, googleMapEmptyState, map,
          mapEmptyStateMessage, mapMessageContainer, mapMessageText, mapOfflineMessage, mapProgress,
          mapProgressContainer);
    }
    // For example, an absent map_offline_message, with the earlier children present, yields
    // Missing required view with ID: <package>:id/map_offline_message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
