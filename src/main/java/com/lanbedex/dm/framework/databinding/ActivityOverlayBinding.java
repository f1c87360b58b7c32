/*
 * Binds the overlay activity layout, whose LinearLayout root doubles as the background field, to
 * its content container and a nested AppBarBinding. bind casts the root and looks up the content
 * and the app bar by ID. It then wraps the app bar view in its own binding, or throws an error
 * naming the first missing ID.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;

public final class ActivityOverlayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root: bind assigns rootView here instead of searching for a child.
   */
  @NonNull
  public final LinearLayout activityOverlayBackground;

  @NonNull
  public final LinearLayout activityOverlayContent;

  @NonNull
  public final AppBarBinding appbar;

  private ActivityOverlayBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityOverlayBackground,
      @NonNull LinearLayout activityOverlayContent, @NonNull AppBarBinding appbar) {
    this.rootView = rootView;
    this.activityOverlayBackground = activityOverlayBackground;
    this.activityOverlayContent = activityOverlayContent;
    this.appbar = appbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOverlayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException before any ID is checked. No break can occur before id is first
      // assigned below.
      LinearLayout activityOverlayBackground = (LinearLayout) rootView;

      id = R.id.activity_overlay_content;
      LinearLayout activityOverlayContent = ViewBindings.findChildViewById(rootView, id);
      if (activityOverlayContent == null) {
        break missingId;
      }

      id = R.id.appbar;
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      // AppBarBinding resolves the app bar's own children; this class keeps only that binding, not
      // the raw view.
      AppBarBinding binding_appbar = AppBarBinding.bind(appbar);

      return new ActivityOverlayBinding((LinearLayout) rootView, activityOverlayBackground,
          activityOverlayContent, binding_appbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
