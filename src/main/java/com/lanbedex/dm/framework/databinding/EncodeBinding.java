/*
 * Inflates the encode layout and binds its LinearLayout root plus a text view and an image view
 * found inside it. Both inflate overloads lead to bind, which looks up each child by ID in a fixed
 * order. It either returns a fully populated holder or throws an exception that names the first ID
 * it could not find.
 */
package com.lanbedex.dm.framework.databinding;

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

import com.lanbedex.dm.framework.R;

/**
 * A view binding class for the encode.xml layout file.
 *
 * See https://developer.android.com/topic/libraries/view-binding for more information.
 */
public final class EncodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contentsTextView;

  @NonNull
  public final ImageView imageView;

  private EncodeBinding(@NonNull LinearLayout rootView, @NonNull TextView contentsTextView,
      @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.contentsTextView = contentsTextView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EncodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout params from the XML are not applied; they come from
    // whatever container getRoot is later added to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EncodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps the returned view as the layout root instead of parent.
    View root = inflater.inflate(R.layout.encode, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EncodeBinding bind(@NonNull View rootView) {
    // id holds the first view ID that could not be found.
    int id;
    // Leaving this block by break skips the return and reaches the error path, with id still
    // holding the lookup that failed.
    missingId: {
      id = R.id.contents_text_view;
      TextView contentsTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentsTextView == null) {
        break missingId;
      }

      // Checked only after contents_text_view was found, so if both views are absent the error
      // names contents_text_view.
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless rootView is a LinearLayout.
      return new EncodeBinding((LinearLayout) rootView, contentsTextView, imageView);
    }
    // Converts the numeric ID into its resource name so the exception message says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
