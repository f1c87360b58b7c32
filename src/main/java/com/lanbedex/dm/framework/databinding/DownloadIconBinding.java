/*
 * Inflates the download_icon layout and holds typed references to its image, progress bar and text
 * label under a RelativeLayout root. The inflate overloads give the new root to bind. bind
 * resolves the three ids in order and throws a NullPointerException naming the first missing one.
 * Otherwise it returns the immutable holder.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;

@SuppressWarnings("unused")
public final class DownloadIconBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView downloadIconImage;

  @NonNull
  public final ProgressBar downloadIconProgress;

  @NonNull
  public final TextView downloadIconText;

  private DownloadIconBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView downloadIconImage, @NonNull ProgressBar downloadIconProgress,
      @NonNull TextView downloadIconText) {
    this.rootView = rootView;
    this.downloadIconImage = downloadIconImage;
    this.downloadIconProgress = downloadIconProgress;
    this.downloadIconText = downloadIconText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns this layout's root for bind while still letting parent provide
    // layout params. Attaching follows only on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.download_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadIconBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The order is image, progress, text. The first null lookup leaves id at its own value. For
    // example, a layout lacking download_icon_progress fails with id/download_icon_progress, and
    // the text lookup is never tried.
    missingId: {
      id = R.id.download_icon_image;
      ImageView downloadIconImage = ViewBindings.findChildViewById(rootView, id);
      if (downloadIconImage == null) {
        break missingId;
      }

      id = R.id.download_icon_progress;
      ProgressBar downloadIconProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadIconProgress == null) {
        break missingId;
      }

      id = R.id.download_icon_text;
      TextView downloadIconText = ViewBindings.findChildViewById(rootView, id);
      if (downloadIconText == null) {
        break missingId;
      }

      // The layout root must be a RelativeLayout for this cast; another type throws
      // ClassCastException.
      return new DownloadIconBinding((RelativeLayout) rootView, downloadIconImage,
          downloadIconProgress, downloadIconText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
