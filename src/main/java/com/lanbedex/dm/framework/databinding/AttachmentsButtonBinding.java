/*
 * Binds the attachments_button layout, a LinearLayout root with one ImageView and one TextView
 * child. Both inflate overloads go through bind, which requires both children and throws on the
 * first one it cannot find.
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

public final class AttachmentsButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView attachmentsButtonImage;

  @NonNull
  public final TextView attachmentsButtonText;

  private AttachmentsButtonBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView attachmentsButtonImage, @NonNull TextView attachmentsButtonText) {
    this.rootView = rootView;
    this.attachmentsButtonImage = attachmentsButtonImage;
    this.attachmentsButtonText = attachmentsButtonText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachmentsButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttachmentsButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and then calling addView separately keeps the parent's
    // layout parameters while attaching the view at most once.
    View root = inflater.inflate(R.layout.attachments_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachmentsButtonBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.attachments_button_image;
      // The image is looked up before the text, so if both are absent the error names the image
      // ID.
      ImageView attachmentsButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsButtonImage == null) {
        break missingId;
      }

      id = R.id.attachments_button_text;
      TextView attachmentsButtonText = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsButtonText == null) {
        break missingId;
      }

      // The root is cast only here, after both children were found. A root of another class throws
      // ClassCastException.
      return new AttachmentsButtonBinding((LinearLayout) rootView, attachmentsButtonImage,
          attachmentsButtonText);
    }
    // The message is the fixed text followed by the resource name of the failed ID, in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
