/*
 * Wraps the image_upload_error layout, a LinearLayout holding one TextView for the message, behind
 * a typed field. Both inflate overloads build the layout and pass it to bind. bind looks up the
 * message view and either returns the holder or throws, naming the missing id.
 */
package com.lanbedex.citizenframeworklib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.citizenframeworklib.R;

public final class ImageUploadErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView uploadErrorMessage;

  private ImageUploadErrorBinding(@NonNull LinearLayout rootView,
      @NonNull TextView uploadErrorMessage) {
    this.rootView = rootView;
    this.uploadErrorMessage = uploadErrorMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageUploadErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageUploadErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false gives the root the parent's layout params, and
    // attaching is done separately. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.image_upload_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageUploadErrorBinding bind(@NonNull View rootView) {
    // id holds the looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.upload_error_message;
      TextView uploadErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (uploadErrorMessage == null) {
        break missingId;
      }

      // The LinearLayout cast runs after the lookup succeeds, and a root of another type throws
      // ClassCastException here.
      return new ImageUploadErrorBinding((LinearLayout) rootView, uploadErrorMessage);
    }
    // The only id that can be reported is R.id.upload_error_message, because it is the single
    // required child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
