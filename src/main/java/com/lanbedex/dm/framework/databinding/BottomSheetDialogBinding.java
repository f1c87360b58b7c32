/*
 * Binds the bottom_sheet_dialog layout, whose root is a CloseableSlidingLayout, to its grid, title
 * text and title image. inflate always hands the new tree to bind. bind checks the three children
 * in order and throws a NullPointerException naming the first id it cannot find, so a returned
 * binding never holds a null view.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.views.CloseableSlidingLayout;

/**
 * The root type comes from the framework's views package, and getRoot returns it as that type
 * rather than as a plain View.
 */
public final class BottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final CloseableSlidingLayout rootView;

  @NonNull
  public final GridView bottomSheetGridview;

  @NonNull
  public final TextView bottomSheetTitle;

  @NonNull
  public final ImageView bottomSheetTitleImage;

  private BottomSheetDialogBinding(@NonNull CloseableSlidingLayout rootView,
      @NonNull GridView bottomSheetGridview, @NonNull TextView bottomSheetTitle,
      @NonNull ImageView bottomSheetTitleImage) {
    this.rootView = rootView;
    this.bottomSheetGridview = bottomSheetGridview;
    this.bottomSheetTitle = bottomSheetTitle;
    this.bottomSheetTitleImage = bottomSheetTitleImage;
  }

  @Override
  @NonNull
  public CloseableSlidingLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is added to parent only when attachToParent is true, and in that case parent must not
   * be null.
   */
  @NonNull
  public static BottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is gridview, title, then title image. After a break, id names the failing view.
   * The cast on the root throws ClassCastException if the tree's top view is not a
   * CloseableSlidingLayout.
   */
  @NonNull
  public static BottomSheetDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_sheet_gridview;
      GridView bottomSheetGridview = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetGridview == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_title;
      TextView bottomSheetTitle = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetTitle == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_title_image;
      ImageView bottomSheetTitleImage = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetTitleImage == null) {
        break missingId;
      }

      return new BottomSheetDialogBinding((CloseableSlidingLayout) rootView, bottomSheetGridview,
          bottomSheetTitle, bottomSheetTitleImage);
    }
    // For example, a layout variant without bottom_sheet_title_image passes the first two checks
    // and ends here with that id's full resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
