/*
 * Binds the uploads-document-type layout, a FrameLayout root holding a RecyclerView, a CaptionView
 * from the framework views package and a progress bar, all required. The inflate overloads inflate
 * the layout and pass the root to bind. Bind checks the three children in order, then casts the
 * root, which also fills the container field. A missing child stops the checks and throws with its
 * resource name.
 */
package com.lanbedex.citizenframeworklib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.dm.framework.views.CaptionView;

public final class FragmentUploadsDocumentTypeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView activityDocumentTypeList;

  /**
   * Typed as CaptionView, so in bind the assignment from findChildViewById fails with
   * ClassCastException if the view with this id is of another class.
   */
  @NonNull
  public final CaptionView documentTypeEmpty;

  @NonNull
  public final ProgressBar documentTypeProgressBar;

  /**
   * Same object as rootView; bind fills it from the root cast instead of a lookup.
   */
  @NonNull
  public final FrameLayout fragmentUploadsDocumentTypeContainer;

  private FragmentUploadsDocumentTypeBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView activityDocumentTypeList, @NonNull CaptionView documentTypeEmpty,
      @NonNull ProgressBar documentTypeProgressBar,
      @NonNull FrameLayout fragmentUploadsDocumentTypeContainer) {
    this.rootView = rootView;
    this.activityDocumentTypeList = activityDocumentTypeList;
    this.documentTypeEmpty = documentTypeEmpty;
    this.documentTypeProgressBar = documentTypeProgressBar;
    this.fragmentUploadsDocumentTypeContainer = fragmentUploadsDocumentTypeContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUploadsDocumentTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no container layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUploadsDocumentTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only shapes the root's layout params here; attaching follows below on request and
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_uploads_document_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUploadsDocumentTypeBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its resource name.
    int id;
    // Order matters for reporting: with both the list and the caption missing, id is set to the
    // list's id and the break fires before the caption is checked, so only the list is named.
    missingId: {
      id = R.id.activity_document_type_list;
      RecyclerView activityDocumentTypeList = ViewBindings.findChildViewById(rootView, id);
      if (activityDocumentTypeList == null) {
        break missingId;
      }

      id = R.id.document_type_empty;
      CaptionView documentTypeEmpty = ViewBindings.findChildViewById(rootView, id);
      if (documentTypeEmpty == null) {
        break missingId;
      }

      id = R.id.document_type_progress_bar;
      ProgressBar documentTypeProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (documentTypeProgressBar == null) {
        break missingId;
      }

      // Cast after the lookups, so a root that is not a FrameLayout is only detected once all
      // three children are found.
      FrameLayout fragmentUploadsDocumentTypeContainer = (FrameLayout) rootView;

      return new FragmentUploadsDocumentTypeBinding((FrameLayout) rootView,
          activityDocumentTypeList, documentTypeEmpty, documentTypeProgressBar,
          fragmentUploadsDocumentTypeContainer);
    }
    // id holds the identifier whose lookup returned null, and getResourceName converts it to the
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
