/*
 * Wraps the form_complete layout, a ScrollView root with a body text, an image, two
 * MaterialButtons and a second body text for required documents. inflate creates the layout and
 * hands the root to bind. bind resolves the five children by id in field order: body, image,
 * overview button, required-document body, required-documents button. It stops at the first one it
 * cannot find. The final fields stay bound to the views found at that moment.
 */
package com.lanbedex.citizenframeworklib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.citizenframeworklib.R;
import com.google.android.material.button.MaterialButton;

public final class FormCompleteBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView formCompleteBody;

  @NonNull
  public final ImageView formCompleteImage;

  @NonNull
  public final MaterialButton formCompleteOverview;

  @NonNull
  public final TextView formCompleteRequiredDocumentBody;

  @NonNull
  public final MaterialButton formCompleteRequiredDocuments;

  private FormCompleteBinding(@NonNull ScrollView rootView, @NonNull TextView formCompleteBody,
      @NonNull ImageView formCompleteImage, @NonNull MaterialButton formCompleteOverview,
      @NonNull TextView formCompleteRequiredDocumentBody,
      @NonNull MaterialButton formCompleteRequiredDocuments) {
    this.rootView = rootView;
    this.formCompleteBody = formCompleteBody;
    this.formCompleteImage = formCompleteImage;
    this.formCompleteOverview = formCompleteOverview;
    this.formCompleteRequiredDocumentBody = formCompleteRequiredDocumentBody;
    this.formCompleteRequiredDocuments = formCompleteRequiredDocuments;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FormCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params; the addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.form_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormCompleteBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step stores its id before the lookup, so a break leaves id pointing at the view that
    // was missing.
    missingId: {
      id = R.id.form_complete_body;
      TextView formCompleteBody = ViewBindings.findChildViewById(rootView, id);
      if (formCompleteBody == null) {
        break missingId;
      }

      id = R.id.form_complete_image;
      ImageView formCompleteImage = ViewBindings.findChildViewById(rootView, id);
      if (formCompleteImage == null) {
        break missingId;
      }

      id = R.id.form_complete_overview;
      MaterialButton formCompleteOverview = ViewBindings.findChildViewById(rootView, id);
      if (formCompleteOverview == null) {
        break missingId;
      }

      id = R.id.form_complete_required_document_body;
      TextView formCompleteRequiredDocumentBody = ViewBindings.findChildViewById(rootView, id);
      if (formCompleteRequiredDocumentBody == null) {
        break missingId;
      }

      id = R.id.form_complete_required_documents;
      MaterialButton formCompleteRequiredDocuments = ViewBindings.findChildViewById(rootView, id);
      if (formCompleteRequiredDocuments == null) {
        break missingId;
      }

      // Only reached once all five lookups succeed; the cast throws ClassCastException if the root
      // is not a ScrollView.
      return new FormCompleteBinding((ScrollView) rootView, formCompleteBody, formCompleteImage,
          formCompleteOverview, formCompleteRequiredDocumentBody, formCompleteRequiredDocuments);
    }
    // For example, a layout lacking form_complete_overview breaks after the image lookup, and the
    // message ends with that id's resource name; the later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
