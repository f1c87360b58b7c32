/*
 * Wraps the row_document_type layout so its info icon and name text can be reached as fields. Both
 * inflate overloads end in bind, which requires both children under the ConstraintLayout root.
 * bind throws a NullPointerException naming whichever child is missing first.
 */
package com.lanbedex.citizenframeworklib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.citizenframeworklib.R;

public final class RowDocumentTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView rowDocumentTypeInfo;

  @NonNull
  public final TextView rowDocumentTypeName;

  private RowDocumentTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView rowDocumentTypeInfo, @NonNull TextView rowDocumentTypeName) {
    this.rootView = rootView;
    this.rowDocumentTypeInfo = rowDocumentTypeInfo;
    this.rowDocumentTypeName = rowDocumentTypeName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDocumentTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDocumentTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the row root because attachToRoot is false; the optional addView below is
    // the only attachment, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.row_document_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDocumentTypeBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // The info icon is checked first, so if both children are missing the message names
      // row_document_type_info.
      id = R.id.row_document_type_info;
      ImageView rowDocumentTypeInfo = ViewBindings.findChildViewById(rootView, id);
      if (rowDocumentTypeInfo == null) {
        break missingId;
      }

      id = R.id.row_document_type_name;
      TextView rowDocumentTypeName = ViewBindings.findChildViewById(rootView, id);
      if (rowDocumentTypeName == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a ConstraintLayout.
      return new RowDocumentTypeBinding((ConstraintLayout) rootView, rowDocumentTypeInfo,
          rowDocumentTypeName);
    }
    // Turns the failing id into its full resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
