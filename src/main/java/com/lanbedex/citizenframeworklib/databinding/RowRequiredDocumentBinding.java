/*
 * Gives typed access to the row_required_document layout. Its root is a CardView holding an image,
 * title, subtitle and body texts, and two MaterialButtons, each inside its own FrameLayout
 * container. It also holds a Barrier and a Guideline. inflate builds the tree and calls bind,
 * which resolves the ten children in a fixed order and throws a NullPointerException naming the
 * first id it cannot find. Callers then set text, image and button state through the fields.
 */
package com.lanbedex.citizenframeworklib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.citizenframeworklib.R;
import com.google.android.material.button.MaterialButton;

public final class RowRequiredDocumentBinding implements ViewBinding {
  /**
   * Typed as CardView, so getRoot returns the card itself.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Barrier and the start Guideline are ConstraintLayout helpers with no content, yet bind still
   * requires both. Removing either from the layout makes bind throw.
   */
  @NonNull
  public final Barrier barrier3;

  @NonNull
  public final TextView requiredDocumentBody;

  @NonNull
  public final ImageView requiredDocumentImage;

  /**
   * Each button and its FrameLayout container are separate fields and separate required lookups,
   * so the layout must keep both.
   */
  @NonNull
  public final MaterialButton requiredDocumentLeftButton;

  @NonNull
  public final FrameLayout requiredDocumentLeftButtonContainer;

  @NonNull
  public final MaterialButton requiredDocumentRightButton;

  @NonNull
  public final FrameLayout requiredDocumentRightButtonContainer;

  @NonNull
  public final TextView requiredDocumentSubtitle;

  @NonNull
  public final TextView requiredDocumentTitle;

  @NonNull
  public final Guideline startGuideline;

  private RowRequiredDocumentBinding(@NonNull CardView rootView, @NonNull Barrier barrier3,
      @NonNull TextView requiredDocumentBody, @NonNull ImageView requiredDocumentImage,
      @NonNull MaterialButton requiredDocumentLeftButton,
      @NonNull FrameLayout requiredDocumentLeftButtonContainer,
      @NonNull MaterialButton requiredDocumentRightButton,
      @NonNull FrameLayout requiredDocumentRightButtonContainer,
      @NonNull TextView requiredDocumentSubtitle, @NonNull TextView requiredDocumentTitle,
      @NonNull Guideline startGuideline) {
    this.rootView = rootView;
    this.barrier3 = barrier3;
    this.requiredDocumentBody = requiredDocumentBody;
    this.requiredDocumentImage = requiredDocumentImage;
    this.requiredDocumentLeftButton = requiredDocumentLeftButton;
    this.requiredDocumentLeftButtonContainer = requiredDocumentLeftButtonContainer;
    this.requiredDocumentRightButton = requiredDocumentRightButton;
    this.requiredDocumentRightButtonContainer = requiredDocumentRightButtonContainer;
    this.requiredDocumentSubtitle = requiredDocumentSubtitle;
    this.requiredDocumentTitle = requiredDocumentTitle;
    this.startGuideline = startGuideline;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowRequiredDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates a detached card with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowRequiredDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the card root rather than the parent. attachToParent
    // true then relies on parent being non-null for addView.
    View root = inflater.inflate(R.layout.row_required_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowRequiredDocumentBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // Order of lookups: barrier3, body, image, left button, left container, right button, right
      // container, subtitle, title, start guideline. Only the first miss is reported. For example,
      // if the left button exists but its container does not, the message names
      // required_document_left_button_container.
      id = R.id.barrier3;
      Barrier barrier3 = ViewBindings.findChildViewById(rootView, id);
      if (barrier3 == null) {
        break missingId;
      }

      id = R.id.required_document_body;
      TextView requiredDocumentBody = ViewBindings.findChildViewById(rootView, id);
      if (requiredDocumentBody == null) {
        break missingId;
      }

      id = R.id.required_document_image;
      ImageView requiredDocumentImage = ViewBindings.findChildViewById(rootView, id);
      if (requiredDocumentImage == null) {
        break missingId;
      }

      id = R.id.required_document_left_button;
      MaterialButton requiredDocumentLeftButton = ViewBindings.findChildViewById(rootView, id);
      if (requiredDocumentLeftButton == null) {
        break missingId;
      }

      id = R.id.required_document_left_button_container;
      FrameLayout requiredDocumentLeftButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (requiredDocumentLeftButtonContainer == null) {
        break missingId;
      }

      id = R.id.required_document_right_button;
      MaterialButton requiredDocumentRightButton = ViewBindings.findChildViewById(rootView, id);
      if (requiredDocumentRightButton == null) {
        break missingId;
      }

      id = R.id.required_document_right_button_container;
      FrameLayout requiredDocumentRightButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (requiredDocumentRightButtonContainer == null) {
        break missingId;
      }

      id = R.id.required_document_subtitle;
      TextView requiredDocumentSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (requiredDocumentSubtitle == null) {
        break missingId;
      }

      id = R.id.required_document_title;
      TextView requiredDocumentTitle = ViewBindings.findChildViewById(rootView, id);
      if (requiredDocumentTitle == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      // All ten children are found at this point. The cast throws ClassCastException if the layout
      // root is not a CardView.
      return new RowRequiredDocumentBinding((CardView) rootView, barrier3, requiredDocumentBody,
          requiredDocumentImage, requiredDocumentLeftButton, requiredDocumentLeftButtonContainer,
          requiredDocumentRightButton, requiredDocumentRightButtonContainer,
          requiredDocumentSubtitle, requiredDocumentTitle, startGuideline);
    }
    // id still holds the value set before the failing lookup, and getResourceName expands it for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
