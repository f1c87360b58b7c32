/*
 * Wraps the form_submitted layout: a body TextView, a LinearLayout of buttons and an image.
 * inflate creates the layout and passes its root to bind. bind resolves the three children by id
 * and throws, naming the first absent one. Unlike most of these bindings, the root is kept as a
 * plain View, so any root type is accepted.
 */
package com.lanbedex.citizenframeworklib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.citizenframeworklib.R;

public final class FormSubmittedBinding implements ViewBinding {
  /**
   * Typed as View, so bind passes the root through without a cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView formSubmittedBody;

  /**
   * Only the container is bound; the buttons inside it are not fields of this binding.
   */
  @NonNull
  public final LinearLayout formSubmittedButtons;

  @NonNull
  public final ImageView formSubmittedImage;

  private FormSubmittedBinding(@NonNull View rootView, @NonNull TextView formSubmittedBody,
      @NonNull LinearLayout formSubmittedButtons, @NonNull ImageView formSubmittedImage) {
    this.rootView = rootView;
    this.formSubmittedBody = formSubmittedBody;
    this.formSubmittedButtons = formSubmittedButtons;
    this.formSubmittedImage = formSubmittedImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FormSubmittedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormSubmittedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, if given, only supplies layout params; attachToParent true requires a non-null
    // parent for the addView below.
    View root = inflater.inflate(R.layout.form_submitted, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormSubmittedBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.form_submitted_body;
      TextView formSubmittedBody = ViewBindings.findChildViewById(rootView, id);
      if (formSubmittedBody == null) {
        break missingId;
      }

      id = R.id.form_submitted_buttons;
      LinearLayout formSubmittedButtons = ViewBindings.findChildViewById(rootView, id);
      if (formSubmittedButtons == null) {
        break missingId;
      }

      id = R.id.form_submitted_image;
      ImageView formSubmittedImage = ViewBindings.findChildViewById(rootView, id);
      if (formSubmittedImage == null) {
        break missingId;
      }

      return new FormSubmittedBinding(rootView, formSubmittedBody, formSubmittedButtons,
          formSubmittedImage);
    }
    // id names the view that broke out, e.g. form_submitted_image when the body and the buttons
    // were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
