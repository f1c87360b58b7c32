/*
 * Holds typed references to the views of the document_list_item layout, whose root is a
 * RelativeLayout. This includes a CircleProgress widget under the id document_download. inflate
 * builds the layout without letting the inflater attach it, optionally adds it to the parent, and
 * then calls bind. bind resolves seven ids in order and throws a NullPointerException naming the
 * first missing one.
 */
package com.lanbedex.citizenframeworklib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.dm.framework.views.CircleProgress;

public final class DocumentListItemBinding implements ViewBinding {
  /**
   * Private and read through getRoot, typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView documentCaseType;

  @NonNull
  public final TextView documentClientName;

  @NonNull
  public final TextView documentCustomData;

  @NonNull
  public final TextView documentDate;

  /**
   * CircleProgress comes from another package; bind assigns the view found under this id to that
   * type.
   */
  @NonNull
  public final CircleProgress documentDownload;

  @NonNull
  public final TextView documentType;

  @NonNull
  public final ImageView icon;

  /**
   * Private, so instances only come from bind once all seven children are present.
   */
  private DocumentListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView documentCaseType, @NonNull TextView documentClientName,
      @NonNull TextView documentCustomData, @NonNull TextView documentDate,
      @NonNull CircleProgress documentDownload, @NonNull TextView documentType,
      @NonNull ImageView icon) {
    this.rootView = rootView;
    this.documentCaseType = documentCaseType;
    this.documentClientName = documentClientName;
    this.documentCustomData = documentCustomData;
    this.documentDate = documentDate;
    this.documentDownload = documentDownload;
    this.documentType = documentType;
    this.icon = icon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; with attach set to false the inflater returns
    // the item root itself, which is then added by hand if requested.
    View root = inflater.inflate(R.layout.document_list_item, parent, false);
    if (attachToParent) {
      // parent must not be null on this path, since addView is called on it without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentListItemBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives a single exit for every failed lookup. id always holds the most
    // recent id tried, so the message below names exactly the view that was absent.
    missingId: {
      id = R.id.document_case_type;
      TextView documentCaseType = ViewBindings.findChildViewById(rootView, id);
      if (documentCaseType == null) {
        break missingId;
      }

      id = R.id.document_client_name;
      TextView documentClientName = ViewBindings.findChildViewById(rootView, id);
      if (documentClientName == null) {
        break missingId;
      }

      id = R.id.document_custom_data;
      TextView documentCustomData = ViewBindings.findChildViewById(rootView, id);
      if (documentCustomData == null) {
        break missingId;
      }

      id = R.id.document_date;
      TextView documentDate = ViewBindings.findChildViewById(rootView, id);
      if (documentDate == null) {
        break missingId;
      }

      id = R.id.document_download;
      CircleProgress documentDownload = ViewBindings.findChildViewById(rootView, id);
      if (documentDownload == null) {
        break missingId;
      }

      id = R.id.document_type;
      TextView documentType = ViewBindings.findChildViewById(rootView, id);
      if (documentType == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs last, so a wrong root type surfaces as ClassCastException
      // only after all children were found.
      return new DocumentListItemBinding((RelativeLayout) rootView, documentCaseType,
          documentClientName, documentCustomData, documentDate, documentDownload, documentType,
          icon);
    }
    // Example: with document_date missing, the loop breaks after four lookups and the message
    // carries the name of R.id.document_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
