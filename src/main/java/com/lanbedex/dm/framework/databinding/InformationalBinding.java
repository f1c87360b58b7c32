/*
 * Binds the informational layout, exposing its button container, message TextView and
 * MaxHeightScrollView. inflate adds the layout's views straight into the supplied parent and then
 * binds the parent itself, so the binding's root is the caller's ViewGroup. bind resolves each
 * child once and throws if any is absent.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.views.MaxHeightScrollView;

public final class InformationalBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout informationalButtonContainer;

  @NonNull
  public final TextView informationalMessage;

  @NonNull
  public final MaxHeightScrollView informationalScrollview;

  private InformationalBinding(@NonNull View rootView,
      @NonNull LinearLayout informationalButtonContainer, @NonNull TextView informationalMessage,
      @NonNull MaxHeightScrollView informationalScrollview) {
    this.rootView = rootView;
    this.informationalButtonContainer = informationalButtonContainer;
    this.informationalMessage = informationalMessage;
    this.informationalScrollview = informationalScrollview;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static InformationalBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is refused up front with a NullPointerException whose message is "parent". The
    // inflated views would have nowhere to go, and bind would have no root to search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Calling inflate with a non-null root and no attach flag attaches the inflated views to
    // parent. The return value is ignored because the lookups run against parent.
    inflater.inflate(R.layout.informational, parent);
    return bind(parent);
  }

  @NonNull
  public static InformationalBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in declared order and stop at the first miss, so only the first absent id is
    // reported. For example, a missing message view hides whether the scroll view is also missing.
    missingId: {
      id = R.id.informational_button_container;
      LinearLayout informationalButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (informationalButtonContainer == null) {
        break missingId;
      }

      id = R.id.informational_message;
      TextView informationalMessage = ViewBindings.findChildViewById(rootView, id);
      if (informationalMessage == null) {
        break missingId;
      }

      id = R.id.informational_scrollview;
      MaxHeightScrollView informationalScrollview = ViewBindings.findChildViewById(rootView, id);
      if (informationalScrollview == null) {
        break missingId;
      }

      // rootView is kept as a plain View, so no cast is involved for any root type.
      return new InformationalBinding(rootView, informationalButtonContainer, informationalMessage,
          informationalScrollview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
