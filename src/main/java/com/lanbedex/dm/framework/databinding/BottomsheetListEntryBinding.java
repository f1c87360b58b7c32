/*
 * Binds one row of a bottom sheet list, the bottomsheet_list_entry layout: a RelativeLayout root
 * with an image, a subtitle and a title. It reuses the image and title ids of the grid entry
 * layout but adds a subtitle and uses a different root type. inflate ends in bind, which requires
 * all three children and throws a NullPointerException naming the first one missing.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;

/**
 * Because the root is a RelativeLayout here but a LinearLayout in the grid entry, binding a grid
 * cell's view with this class fails at the subtitle lookup or at the root cast.
 */
public final class BottomsheetListEntryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bottomsheetListImage;

  @NonNull
  public final TextView bottomsheetListSubtitle;

  @NonNull
  public final TextView bottomsheetListTitle;

  private BottomsheetListEntryBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView bottomsheetListImage, @NonNull TextView bottomsheetListSubtitle,
      @NonNull TextView bottomsheetListTitle) {
    this.rootView = rootView;
    this.bottomsheetListImage = bottomsheetListImage;
    this.bottomsheetListSubtitle = bottomsheetListSubtitle;
    this.bottomsheetListTitle = bottomsheetListTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetListEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches on its own; the view is added to parent only when attachToParent
   * is true, which then requires a non-null parent.
   */
  @NonNull
  public static BottomsheetListEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottomsheet_list_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is image, subtitle, then title, so a missing subtitle is reported even if the
   * title is also absent.
   */
  @NonNull
  public static BottomsheetListEntryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottomsheet_list_image;
      ImageView bottomsheetListImage = ViewBindings.findChildViewById(rootView, id);
      if (bottomsheetListImage == null) {
        break missingId;
      }

      id = R.id.bottomsheet_list_subtitle;
      TextView bottomsheetListSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (bottomsheetListSubtitle == null) {
        break missingId;
      }

      id = R.id.bottomsheet_list_title;
      TextView bottomsheetListTitle = ViewBindings.findChildViewById(rootView, id);
      if (bottomsheetListTitle == null) {
        break missingId;
      }

      // The constructor receives views only after every lookup has returned non-null, so the three
      // public fields never hold null.
      return new BottomsheetListEntryBinding((RelativeLayout) rootView, bottomsheetListImage,
          bottomsheetListSubtitle, bottomsheetListTitle);
    }
    // For example, a row without bottomsheet_list_subtitle breaks out with id equal to
    // R.id.bottomsheet_list_subtitle, and the message carries that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
