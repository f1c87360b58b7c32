/*
 * Binds a form-type header: a LinearLayout root with a FrameLayout content area, a divider view
 * and a text view. inflate inflates form_type_header and passes it to bind. bind resolves the
 * content, the divider and then the text, and throws a NullPointerException naming the first
 * absent ID, so every field of a returned binding is set.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;

public final class FormTypeHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout rowFormTypeContent;

  @NonNull
  public final View rowFormTypeDivider;

  /**
   * Shares the row_form_type_text ID with the text field of FormTypeBinding; lookups search only
   * under this header's root, so the same ID in another inflated layout is not picked up.
   */
  @NonNull
  public final TextView rowFormTypeText;

  private FormTypeHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout rowFormTypeContent, @NonNull View rowFormTypeDivider,
      @NonNull TextView rowFormTypeText) {
    this.rootView = rootView;
    this.rowFormTypeContent = rowFormTypeContent;
    this.rowFormTypeDivider = rowFormTypeDivider;
    this.rowFormTypeText = rowFormTypeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormTypeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormTypeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout parameters; addView does the attaching when attachToParent is
    // true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.form_type_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormTypeHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.row_form_type_content;
      FrameLayout rowFormTypeContent = ViewBindings.findChildViewById(rootView, id);
      if (rowFormTypeContent == null) {
        break missingId;
      }

      id = R.id.row_form_type_divider;
      View rowFormTypeDivider = ViewBindings.findChildViewById(rootView, id);
      if (rowFormTypeDivider == null) {
        break missingId;
      }

      id = R.id.row_form_type_text;
      TextView rowFormTypeText = ViewBindings.findChildViewById(rootView, id);
      if (rowFormTypeText == null) {
        break missingId;
      }

      // The cast requires the header's root element to be a LinearLayout.
      return new FormTypeHeaderBinding((LinearLayout) rootView, rowFormTypeContent,
          rowFormTypeDivider, rowFormTypeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
