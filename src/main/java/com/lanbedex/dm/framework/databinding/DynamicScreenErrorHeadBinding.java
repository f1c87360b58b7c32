/*
 * Inflates the dynamic_screen_error_head layout and holds typed references to its FrameLayout root
 * and the one TextView inside it. Both inflate overloads end in bind, which checks that the
 * required child exists and then builds the holder, so callers can read dynamicScreenErrorHeadText
 * directly.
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

/**
 * A view binding class for the dynamic_screen_error_head.xml layout file.
 *
 * See https://developer.android.com/topic/libraries/view-binding for more information.
 */
public final class DynamicScreenErrorHeadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView dynamicScreenErrorHeadText;

  private DynamicScreenErrorHeadBinding(@NonNull FrameLayout rootView,
      @NonNull TextView dynamicScreenErrorHeadText) {
    this.rootView = rootView;
    this.dynamicScreenErrorHeadText = dynamicScreenErrorHeadText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicScreenErrorHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout attributes are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicScreenErrorHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so this returns the layout's own root rather than parent, which is
    // what bind expects.
    View root = inflater.inflate(R.layout.dynamic_screen_error_head, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicScreenErrorHeadBinding bind(@NonNull View rootView) {
    // id holds the first view ID that could not be found.
    int id;
    missingId: {
      // id is assigned before the lookup so that the break below leaves the failing ID available
      // for the error message.
      id = R.id.dynamic_screen_error_head_text;
      TextView dynamicScreenErrorHeadText = ViewBindings.findChildViewById(rootView, id);
      if (dynamicScreenErrorHeadText == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless rootView is a FrameLayout, so bind only accepts
      // the root of this layout.
      return new DynamicScreenErrorHeadBinding((FrameLayout) rootView, dynamicScreenErrorHeadText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
