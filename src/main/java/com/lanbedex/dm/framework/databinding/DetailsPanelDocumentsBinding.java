/*
 * Wraps a documents row whose root is a ConstraintLayout, giving typed access to its barrier,
 * creation-time text, title text and CircleProgress download view. inflate creates the view tree
 * and bind looks up each required child by id. The first child that is not found aborts binding
 * with a NullPointerException naming its resource id.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.views.CircleProgress;

public final class DetailsPanelDocumentsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier2;

  @NonNull
  public final TextView documentCreationTime;

  @NonNull
  public final CircleProgress documentDownload;

  @NonNull
  public final TextView documentTitle;

  /**
   * This is the same object as rootView; the root itself serves as the row container.
   */
  @NonNull
  public final ConstraintLayout documentsRowContainer;

  private DetailsPanelDocumentsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier2, @NonNull TextView documentCreationTime,
      @NonNull CircleProgress documentDownload, @NonNull TextView documentTitle,
      @NonNull ConstraintLayout documentsRowContainer) {
    this.rootView = rootView;
    this.barrier2 = barrier2;
    this.documentCreationTime = documentCreationTime;
    this.documentDownload = documentDownload;
    this.documentTitle = documentTitle;
    this.documentsRowContainer = documentsRowContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsPanelDocumentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsPanelDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so that the inflated root, not the parent, is returned,
    // then adds it by hand. The parent must be non-null when attachToParent is true, or addView
    // throws.
    View root = inflater.inflate(R.layout.details_panel_documents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsPanelDocumentsBinding bind(@NonNull View rootView) {
    // id holds the id being looked up, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.barrier2;
      Barrier barrier2 = ViewBindings.findChildViewById(rootView, id);
      if (barrier2 == null) {
        break missingId;
      }

      id = R.id.document_creation_time;
      TextView documentCreationTime = ViewBindings.findChildViewById(rootView, id);
      if (documentCreationTime == null) {
        break missingId;
      }

      id = R.id.document_download;
      CircleProgress documentDownload = ViewBindings.findChildViewById(rootView, id);
      if (documentDownload == null) {
        break missingId;
      }

      id = R.id.document_title;
      TextView documentTitle = ViewBindings.findChildViewById(rootView, id);
      if (documentTitle == null) {
        break missingId;
      }

      // There is no lookup here: the root is cast directly, so a root of another type fails with
      // ClassCastException rather than the missing-id error.
      ConstraintLayout documentsRowContainer = (ConstraintLayout) rootView;

      return new DetailsPanelDocumentsBinding((ConstraintLayout) rootView, barrier2,
          documentCreationTime, documentDownload, documentTitle, documentsRowContainer);
    }
    // Reached only through break missingId.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
