/*
 * Binds the image-picker layout, a LinearLayout root containing one required FrameLayout. The
 * inflate overloads inflate the layout and pass the root to bind, which finds the frame by id.
 * When the frame is absent, bind throws with its resource name. Bind also accepts a view inflated
 * elsewhere.
 */
package com.lanbedex.citizenframeworklib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.citizenframeworklib.R;

public final class ImagePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The FrameLayout found under the root by bind; it is non-null once the holder exists.
   */
  @NonNull
  public final FrameLayout imagePickerContainer;

  private ImagePickerBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout imagePickerContainer) {
    this.rootView = rootView;
    this.imagePickerContainer = imagePickerContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no container layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent lends layout params to the root, while attaching happens below only when
    // attachToParent is true; that case calls addView, so parent must not be null.
    View root = inflater.inflate(R.layout.image_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagePickerBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.image_picker_container;
      FrameLayout imagePickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (imagePickerContainer == null) {
        break missingId;
      }

      // Cast after the lookup, so a root that is not a LinearLayout throws ClassCastException
      // here, after the frame was found.
      return new ImagePickerBinding((LinearLayout) rootView, imagePickerContainer);
    }
    // Only one lookup runs, so id here is always image_picker_container, which getResourceName
    // turns into the readable name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
