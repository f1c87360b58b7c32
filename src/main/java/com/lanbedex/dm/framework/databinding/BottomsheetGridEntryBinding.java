/*
 * Binds one grid cell of a bottom sheet, the bottomsheet_grid_entry layout: a LinearLayout root
 * with one image and one title. inflate builds the tree, attaches it only on request, and passes
 * it to bind. bind fails with a NullPointerException naming the first child id it cannot find.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;

/**
 * Both child fields are final and non-null once constructed, so code holding a binding can set the
 * image and text without null checks.
 */
public final class BottomsheetGridEntryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bottomsheetListImage;

  @NonNull
  public final TextView bottomsheetListTitle;

  private BottomsheetGridEntryBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView bottomsheetListImage, @NonNull TextView bottomsheetListTitle) {
    this.rootView = rootView;
    this.bottomsheetListImage = bottomsheetListImage;
    this.bottomsheetListTitle = bottomsheetListTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetGridEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it directly.
   */
  @NonNull
  public static BottomsheetGridEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottomsheet_grid_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The image is checked first, then the title. Because id is updated before each lookup, a break
   * leaves it pointing at the view that was absent.
   */
  @NonNull
  public static BottomsheetGridEntryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottomsheet_list_image;
      ImageView bottomsheetListImage = ViewBindings.findChildViewById(rootView, id);
      if (bottomsheetListImage == null) {
        break missingId;
      }

      id = R.id.bottomsheet_list_title;
      TextView bottomsheetListTitle = ViewBindings.findChildViewById(rootView, id);
      if (bottomsheetListTitle == null) {
        break missingId;
      }

      // The cast happens only after both children are found; a non-LinearLayout root then throws
      // ClassCastException.
      return new BottomsheetGridEntryBinding((LinearLayout) rootView, bottomsheetListImage,
          bottomsheetListTitle);
    }
    // For example, a cell missing bottomsheet_list_title ends here with "Missing required view
    // with ID: <package>:id/bottomsheet_list_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
