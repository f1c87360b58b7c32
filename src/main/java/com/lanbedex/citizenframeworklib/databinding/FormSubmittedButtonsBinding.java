/*
 * Binds two MaterialButtons from the form_submitted_buttons layout into a given parent. Unlike the
 * other bindings, inflate requires a parent. The two-argument inflate adds the inflated content to
 * that parent, and bind then searches the parent itself, so the binding's root is the parent
 * rather than a new view.
 */
package com.lanbedex.citizenframeworklib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.citizenframeworklib.R;
import com.google.android.material.button.MaterialButton;

public final class FormSubmittedButtonsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialButton formSubmittedPdf;

  @NonNull
  public final MaterialButton formSubmittedUpload;

  private FormSubmittedButtonsBinding(@NonNull View rootView,
      @NonNull MaterialButton formSubmittedPdf, @NonNull MaterialButton formSubmittedUpload) {
    this.rootView = rootView;
    this.formSubmittedPdf = formSubmittedPdf;
    this.formSubmittedUpload = formSubmittedUpload;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FormSubmittedButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Needed because inflate with a null root would attach nothing, and bind would then be handed
    // null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    inflater.inflate(R.layout.form_submitted_buttons, parent);
    // Binds parent, not the inflated view, so the lookups run over all of parent's children,
    // including whatever parent already held before this call.
    return bind(parent);
  }

  @NonNull
  public static FormSubmittedButtonsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.form_submitted_pdf;
      MaterialButton formSubmittedPdf = ViewBindings.findChildViewById(rootView, id);
      if (formSubmittedPdf == null) {
        break missingId;
      }

      id = R.id.form_submitted_upload;
      MaterialButton formSubmittedUpload = ViewBindings.findChildViewById(rootView, id);
      if (formSubmittedUpload == null) {
        break missingId;
      }

      return new FormSubmittedButtonsBinding(rootView, formSubmittedPdf, formSubmittedUpload);
    }
    // id is the one that was missing, e.g. form_submitted_upload when only the PDF button was
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
