/*
 * Inflates the document_category_header layout and holds a typed reference to its label TextView
 * inside a FrameLayout root. The inflate overloads pass the new root to bind, which checks for the
 * one required child and throws a NullPointerException naming it if it is absent.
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

@SuppressWarnings("unused")
public final class DocumentCategoryHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView documentCategoryLabel;

  private DocumentCategoryHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull TextView documentCategoryLabel) {
    this.rootView = rootView;
    this.documentCategoryLabel = documentCategoryLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentCategoryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentCategoryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the FrameLayout root itself rather than parent. parent must be
    // non-null when attachToParent is true, since addView is then called on it.
    View root = inflater.inflate(R.layout.document_category_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentCategoryHeaderBinding bind(@NonNull View rootView) {
    // With a single required view there is no labeled block; the failure is reported inline, and
    // the message ends in id/document_category_label.
    int id = R.id.document_category_label;
    TextView documentCategoryLabel = ViewBindings.findChildViewById(rootView, id);
    if (documentCategoryLabel == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The layout root must be a FrameLayout, or this cast throws ClassCastException.
    return new DocumentCategoryHeaderBinding((FrameLayout) rootView, documentCategoryLabel);
  }
}
