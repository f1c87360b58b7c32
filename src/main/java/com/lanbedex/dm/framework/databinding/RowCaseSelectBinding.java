/*
 * Binds the row_case_select layout, a LinearLayout root holding a CircleImageView and a TextView,
 * into an immutable holder. The inflate overloads create the view tree and route it through bind.
 * bind looks up both children by id and builds the holder, or throws naming the first id it could
 * not find.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.views.CircleImageView;

public final class RowCaseSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView rowCaseSelectImage;

  @NonNull
  public final TextView rowCaseSelectReference;

  private RowCaseSelectBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView rowCaseSelectImage, @NonNull TextView rowCaseSelectReference) {
    this.rootView = rootView;
    this.rowCaseSelectImage = rowCaseSelectImage;
    this.rowCaseSelectReference = rowCaseSelectReference;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCaseSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent, so the caller must add getRoot where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCaseSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_case_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCaseSelectBinding bind(@NonNull View rootView) {
    // On a missing view, the id being looked up is reported in the exception.
    int id;
    missingId: {
      // The image is looked up first; if it is missing, the reference lookup never runs and
      // row_case_select_image is reported.
      id = R.id.row_case_select_image;
      CircleImageView rowCaseSelectImage = ViewBindings.findChildViewById(rootView, id);
      if (rowCaseSelectImage == null) {
        break missingId;
      }

      id = R.id.row_case_select_reference;
      TextView rowCaseSelectReference = ViewBindings.findChildViewById(rootView, id);
      if (rowCaseSelectReference == null) {
        break missingId;
      }

      // The LinearLayout cast is checked only after both lookups succeed; another root type throws
      // ClassCastException.
      return new RowCaseSelectBinding((LinearLayout) rootView, rowCaseSelectImage,
          rowCaseSelectReference);
    }
    // id holds whichever of the two ids returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
