/*
 * Binds the upload error icon layout, a RelativeLayout root with one ImageView child, so callers
 * reach the image directly. Both inflate overloads end in bind, which resolves the image and
 * raises a NullPointerException naming upload_error_icon_image if it is absent.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;

public final class UploadErrorIconBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView uploadErrorIconImage;

  private UploadErrorIconBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView uploadErrorIconImage) {
    this.rootView = rootView;
    this.uploadErrorIconImage = uploadErrorIconImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadErrorIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadErrorIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A passed parent lends only layout parameters. The root is attached through addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.upload_error_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadErrorIconBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id left in "id" for the error below.
    int id;
    missingId: {
      // With a single child there is only one id to look up, so a lookup failure always names this
      // image in the message.
      id = R.id.upload_error_icon_image;
      ImageView uploadErrorIconImage = ViewBindings.findChildViewById(rootView, id);
      if (uploadErrorIconImage == null) {
        break missingId;
      }

      // The root is cast only after the image is found, so a root that is not a RelativeLayout but
      // does hold the image fails here with ClassCastException.
      return new UploadErrorIconBinding((RelativeLayout) rootView, uploadErrorIconImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
