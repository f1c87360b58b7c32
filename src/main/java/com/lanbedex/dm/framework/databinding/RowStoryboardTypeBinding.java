/*
 * Binds the row_storyboard_type layout: a FrameLayout root with one TextView child. Inflating
 * builds the row and passes it to bind, which finds the text view by ID and wraps both, or throws
 * a NullPointerException naming the missing ID.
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

public final class RowStoryboardTypeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView storyboardTypeName;

  /**
   * Private, so the only way to get an instance is through bind, after the child lookup has
   * succeeded.
   */
  private RowStoryboardTypeBinding(@NonNull FrameLayout rootView,
      @NonNull TextView storyboardTypeName) {
    this.rootView = rootView;
    this.storyboardTypeName = storyboardTypeName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowStoryboardTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowStoryboardTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null when attachToParent is false; when it is true, addView is called on it
    // below.
    View root = inflater.inflate(R.layout.row_storyboard_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowStoryboardTypeBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view and reports its ID.
    int id;
    missingId: {
      id = R.id.storyboard_type_name;
      TextView storyboardTypeName = ViewBindings.findChildViewById(rootView, id);
      if (storyboardTypeName == null) {
        break missingId;
      }

      // The root must be a FrameLayout or the cast throws ClassCastException.
      return new RowStoryboardTypeBinding((FrameLayout) rootView, storyboardTypeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
