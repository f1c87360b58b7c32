/*
 * Binds a form-type row: a LinearLayout root with an information ImageButton, a star ImageView and
 * a text view. Both inflate overloads inflate form_type and finish in bind, and bind can also wrap
 * a row that is already inflated. bind looks up the three children in a fixed order and throws
 * naming the first missing one, so a returned binding has all of them.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;

public final class FormTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton rowFormTypeInformation;

  @NonNull
  public final ImageView rowFormTypeStar;

  @NonNull
  public final TextView rowFormTypeText;

  private FormTypeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton rowFormTypeInformation, @NonNull ImageView rowFormTypeStar,
      @NonNull TextView rowFormTypeText) {
    this.rootView = rootView;
    this.rowFormTypeInformation = rowFormTypeInformation;
    this.rowFormTypeStar = rowFormTypeStar;
    this.rowFormTypeText = rowFormTypeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row gets no layout parameters from a container and stays detached until
    // the caller adds getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps the inflater from attaching the view; parent still supplies layout parameters,
    // and addView below attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.form_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormTypeBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that, after a break, it names the missing view; for
    // example, with only the star absent, the message names row_form_type_star.
    missingId: {
      id = R.id.row_form_type_information;
      ImageButton rowFormTypeInformation = ViewBindings.findChildViewById(rootView, id);
      if (rowFormTypeInformation == null) {
        break missingId;
      }

      id = R.id.row_form_type_star;
      ImageView rowFormTypeStar = ViewBindings.findChildViewById(rootView, id);
      if (rowFormTypeStar == null) {
        break missingId;
      }

      id = R.id.row_form_type_text;
      TextView rowFormTypeText = ViewBindings.findChildViewById(rootView, id);
      if (rowFormTypeText == null) {
        break missingId;
      }

      return new FormTypeBinding((LinearLayout) rootView, rowFormTypeInformation, rowFormTypeStar,
          rowFormTypeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
