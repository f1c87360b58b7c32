/*
 * Binds the bottom_sheet_dialog_list layout: a LinearLayout root holding a RecyclerView and an
 * AndroidX Toolbar that serves as its title. inflate builds the tree without attaching it,
 * optionally adds it to the parent, and then runs bind. bind requires both children and throws a
 * NullPointerException naming the first missing one.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;

/**
 * Both public fields are final and are set once in the private constructor, so a binding always
 * reflects the tree it was bound to.
 */
public final class BottomSheetDialogListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView bottomSheetDialogListRecyclerview;

  @NonNull
  public final Toolbar bottomSheetDialogListTitle;

  private BottomSheetDialogListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView bottomSheetDialogListRecyclerview,
      @NonNull Toolbar bottomSheetDialogListTitle) {
    this.rootView = rootView;
    this.bottomSheetDialogListRecyclerview = bottomSheetDialogListRecyclerview;
    this.bottomSheetDialogListTitle = bottomSheetDialogListTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDialogListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false to the inflater keeps parent to LayoutParams only; the explicit addView is the
   * single point of attachment, and it needs a non-null parent.
   */
  @NonNull
  public static BottomSheetDialogListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_dialog_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the RecyclerView before the Toolbar. If both are missing, only the RecyclerView id is
   * reported, because the first break ends the search.
   */
  @NonNull
  public static BottomSheetDialogListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_sheet_dialog_list_recyclerview;
      RecyclerView bottomSheetDialogListRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetDialogListRecyclerview == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_dialog_list_title;
      Toolbar bottomSheetDialogListTitle = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetDialogListTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException, even after
      // both lookups have succeeded.
      return new BottomSheetDialogListBinding((LinearLayout) rootView,
          bottomSheetDialogListRecyclerview, bottomSheetDialogListTitle);
    }
    // id still holds the value assigned just before the failed lookup, so the message names the
    // view that was actually missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
