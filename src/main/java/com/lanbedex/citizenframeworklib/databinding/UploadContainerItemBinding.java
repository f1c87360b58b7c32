/*
 * Binds the layout upload_container_item and exposes its two TextViews as final fields. inflate
 * builds the tree and delegates to bind. bind resolves the reference view first and the type view
 * second, so when both are absent the reported id is the reference one. A binding is created only
 * when every lookup succeeds, so its fields are never null.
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

public final class UploadContainerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView uploadContainerReference;

  @NonNull
  public final TextView uploadContainerType;

  private UploadContainerItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView uploadContainerReference, @NonNull TextView uploadContainerType) {
    this.rootView = rootView;
    this.uploadContainerReference = uploadContainerReference;
    this.uploadContainerType = uploadContainerType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadContainerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadContainerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.upload_container_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadContainerItemBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it names the view that failed.
    int id;
    missingId: {
      id = R.id.upload_container_reference;
      TextView uploadContainerReference = ViewBindings.findChildViewById(rootView, id);
      if (uploadContainerReference == null) {
        break missingId;
      }

      id = R.id.upload_container_type;
      TextView uploadContainerType = ViewBindings.findChildViewById(rootView, id);
      if (uploadContainerType == null) {
        break missingId;
      }

      return new UploadContainerItemBinding((LinearLayout) rootView, uploadContainerReference,
          uploadContainerType);
    }
    // Turns the numeric id into its resource name for the message, in the form package:id/entry,
    // e.g. ending in id/upload_container_type when only the second lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
