/*
 * Inflates the filter_layout layout, whose root is a FilterLayout, and binds the
 * filter_layout_content LinearLayout inside it. Each inflate overload delivers the root to bind.
 * bind returns the holder when the content view exists and otherwise throws a NullPointerException
 * naming the missing resource.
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
import com.lanbedex.dm.framework.filters.FilterLayout;

/**
 * A view binding class for the filter_layout.xml layout file.
 *
 * See https://developer.android.com/topic/libraries/view-binding for more information.
 */
public final class FilterLayoutBinding implements ViewBinding {
  /**
   * Typed as FilterLayout so callers reach the custom root through getRoot without casting.
   */
  @NonNull
  private final FilterLayout rootView;

  @NonNull
  public final LinearLayout filterLayoutContent;

  private FilterLayoutBinding(@NonNull FilterLayout rootView,
      @NonNull LinearLayout filterLayoutContent) {
    this.rootView = rootView;
    this.filterLayoutContent = filterLayoutContent;
  }

  @Override
  @NonNull
  public FilterLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout attributes on the XML root are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the FilterLayout root instead of parent.
    View root = inflater.inflate(R.layout.filter_layout, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterLayoutBinding bind(@NonNull View rootView) {
    // id holds the first view ID that could not be found.
    int id;
    // Exiting this block by break reaches the error path with id still set.
    missingId: {
      id = R.id.filter_layout_content;
      LinearLayout filterLayoutContent = ViewBindings.findChildViewById(rootView, id);
      if (filterLayoutContent == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless rootView is a FilterLayout.
      return new FilterLayoutBinding((FilterLayout) rootView, filterLayoutContent);
    }
    // Turns the missing ID into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
