/*
 * Inflates the fab_menu_item_end layout and holds its LinearLayout root together with a CardView,
 * a FloatingActionButton and a title TextView. Each inflate overload builds the view tree and
 * hands it to bind, which resolves the three children in the order card_view, mini_fab,
 * title_view. The first missing child stops the lookup and raises a NullPointerException carrying
 * that ID's resource name. Otherwise every field is set once and, being final, never changes.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * A view binding class for the fab_menu_item_end.xml layout file.
 *
 * See https://developer.android.com/topic/libraries/view-binding for more information.
 */
public final class FabMenuItemEndBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final FloatingActionButton miniFab;

  @NonNull
  public final TextView titleView;

  private FabMenuItemEndBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView,
      @NonNull FloatingActionButton miniFab, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.miniFab = miniFab;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FabMenuItemEndBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means layout params declared on the XML root are not applied to the returned
    // view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FabMenuItemEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached so the layout's own root is returned; attaching, if requested,
    // happens on the next line.
    View root = inflater.inflate(R.layout.fab_menu_item_end, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FabMenuItemEndBinding bind(@NonNull View rootView) {
    // id holds the first view ID that could not be found.
    int id;
    // Breaking out of this block skips the return; id then names the lookup that failed.
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // Looked up only after card_view succeeded, so when several IDs are missing the earliest one
      // in this order is reported.
      id = R.id.mini_fab;
      FloatingActionButton miniFab = ViewBindings.findChildViewById(rootView, id);
      if (miniFab == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new FabMenuItemEndBinding((LinearLayout) rootView, cardView, miniFab, titleView);
    }
    // Resolves the ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
