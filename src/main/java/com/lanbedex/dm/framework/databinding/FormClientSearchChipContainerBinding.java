/*
 * Wraps the client-search layout and holds typed references to its chip container, its DMEditText
 * and the TextInputLayout around that text field. Callers either inflate the layout with one of
 * the two inflate overloads, both of which end in bind, or call bind on a view they already have.
 * bind looks up each child by ID and throws an exception naming the first ID it cannot find, so a
 * finished binding never holds a null field.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;
import com.google.android.material.textfield.TextInputLayout;

import org.raltalor.collect.android.views.DMEditText;

public final class FormClientSearchChipContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout chipContainer;

  @NonNull
  public final DMEditText clientSearchText;

  @NonNull
  public final TextInputLayout clientSearchTextInput;

  private FormClientSearchChipContainerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout chipContainer, @NonNull DMEditText clientSearchText,
      @NonNull TextInputLayout clientSearchTextInput) {
    this.rootView = rootView;
    this.chipContainer = chipContainer;
    this.clientSearchText = clientSearchText;
    this.clientSearchTextInput = clientSearchTextInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormClientSearchChipContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormClientSearchChipContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout parameters; the view is
    // added by hand below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.form_client_search_chip_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormClientSearchChipContainerBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being looked up, so breaking out of this block leaves it set to the
    // first missing one, which the exception below reports.
    missingId: {
      id = R.id.chip_container;
      LinearLayout chipContainer = ViewBindings.findChildViewById(rootView, id);
      if (chipContainer == null) {
        break missingId;
      }

      id = R.id.client_search_text;
      DMEditText clientSearchText = ViewBindings.findChildViewById(rootView, id);
      if (clientSearchText == null) {
        break missingId;
      }

      id = R.id.client_search_text_input;
      TextInputLayout clientSearchTextInput = ViewBindings.findChildViewById(rootView, id);
      if (clientSearchTextInput == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new FormClientSearchChipContainerBinding((LinearLayout) rootView, chipContainer,
          clientSearchText, clientSearchTextInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
