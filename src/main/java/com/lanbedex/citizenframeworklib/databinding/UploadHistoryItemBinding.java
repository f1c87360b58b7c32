/*
 * Binds the layout upload_history_item: a ConstraintLayout root holding a CircleProgress and four
 * TextViews, all exposed as final fields. inflate creates the tree using parent only for layout
 * params, optionally adds it to parent, then calls bind. bind looks the five children up in a
 * fixed order and stops at the first one missing. It then throws a NullPointerException carrying
 * that id's resource name. No binding is ever created with a partial set of views.
 */
package com.lanbedex.citizenframeworklib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.dm.framework.views.CircleProgress;

public final class UploadHistoryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * findChildViewById is generic and its result is cast at the assignment, so a view with this id
   * of a class other than CircleProgress fails there with ClassCastException rather than through
   * the missing-view path.
   */
  @NonNull
  public final CircleProgress uploadDownload;

  @NonNull
  public final TextView uploadHistoryCaseInfo;

  @NonNull
  public final TextView uploadHistoryClientInfo;

  @NonNull
  public final TextView uploadHistoryItemDate;

  @NonNull
  public final TextView uploadHistoryItemDescription;

  private UploadHistoryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleProgress uploadDownload, @NonNull TextView uploadHistoryCaseInfo,
      @NonNull TextView uploadHistoryClientInfo, @NonNull TextView uploadHistoryItemDate,
      @NonNull TextView uploadHistoryItemDescription) {
    this.rootView = rootView;
    this.uploadDownload = uploadDownload;
    this.uploadHistoryCaseInfo = uploadHistoryCaseInfo;
    this.uploadHistoryClientInfo = uploadHistoryClientInfo;
    this.uploadHistoryItemDate = uploadHistoryItemDate;
    this.uploadHistoryItemDescription = uploadHistoryItemDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.upload_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadHistoryItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order upload_download, case info, client info, date, description. For
    // example, if the first three are found and the date view is missing, id is left at
    // upload_history_item_date and the description lookup never runs.
    missingId: {
      id = R.id.upload_download;
      CircleProgress uploadDownload = ViewBindings.findChildViewById(rootView, id);
      if (uploadDownload == null) {
        break missingId;
      }

      id = R.id.upload_history_case_info;
      TextView uploadHistoryCaseInfo = ViewBindings.findChildViewById(rootView, id);
      if (uploadHistoryCaseInfo == null) {
        break missingId;
      }

      id = R.id.upload_history_client_info;
      TextView uploadHistoryClientInfo = ViewBindings.findChildViewById(rootView, id);
      if (uploadHistoryClientInfo == null) {
        break missingId;
      }

      id = R.id.upload_history_item_date;
      TextView uploadHistoryItemDate = ViewBindings.findChildViewById(rootView, id);
      if (uploadHistoryItemDate == null) {
        break missingId;
      }

      id = R.id.upload_history_item_description;
      TextView uploadHistoryItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (uploadHistoryItemDescription == null) {
        break missingId;
      }

      // The root cast requires the inflated or given tree to have a ConstraintLayout at its top,
      // otherwise ClassCastException is thrown here.
      return new UploadHistoryItemBinding((ConstraintLayout) rootView, uploadDownload,
          uploadHistoryCaseInfo, uploadHistoryClientInfo, uploadHistoryItemDate,
          uploadHistoryItemDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
