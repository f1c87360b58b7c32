/*
 * Holds typed references into the upload-document-info layout: a ScrollView root and one required
 * TextView under it. The inflate overloads inflate the layout and hand its root to bind. Bind
 * finds the text view by id and, when it is absent, throws with that view's resource name. Bind
 * also works on a view inflated elsewhere.
 */
package com.lanbedex.citizenframeworklib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.citizenframeworklib.R;

public final class FragmentUploadDocumentInfoBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Found by id under the root during bind, so it is never null once a holder exists.
   */
  @NonNull
  public final TextView uploadDocumentInfoText;

  private FragmentUploadDocumentInfoBinding(@NonNull ScrollView rootView,
      @NonNull TextView uploadDocumentInfoText) {
    this.rootView = rootView;
    this.uploadDocumentInfoText = uploadDocumentInfoText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUploadDocumentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUploadDocumentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root take layout params from it without being attached; when
    // attachToParent is true, parent must not be null, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_upload_document_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUploadDocumentInfoBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its resource name.
    int id;
    // Only one lookup runs here, so a missing view always produces a message naming
    // upload_document_info_text.
    missingId: {
      id = R.id.upload_document_info_text;
      TextView uploadDocumentInfoText = ViewBindings.findChildViewById(rootView, id);
      if (uploadDocumentInfoText == null) {
        break missingId;
      }

      // The root is cast only after the child is found, so a root that is not a ScrollView throws
      // ClassCastException here rather than the missing-view error.
      return new FragmentUploadDocumentInfoBinding((ScrollView) rootView, uploadDocumentInfoText);
    }
    // id still holds the identifier of the failed lookup, and getResourceName turns it into the
    // readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
