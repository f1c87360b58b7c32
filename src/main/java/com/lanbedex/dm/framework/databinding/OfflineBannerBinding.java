/*
 * Binds the offline_banner layout, whose whole content is a single TextView, so the root and the
 * one public field are the same object. No child lookup is needed; bind only null-checks and
 * casts.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanbedex.dm.framework.R;

public final class OfflineBannerBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView fragmentPlacementRequestDetailsWarning;

  private OfflineBannerBinding(@NonNull TextView rootView,
      @NonNull TextView fragmentPlacementRequestDetailsWarning) {
    this.rootView = rootView;
    this.fragmentPlacementRequestDetailsWarning = fragmentPlacementRequestDetailsWarning;
  }

  @NonNull
  @Override
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static OfflineBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfflineBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.offline_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfflineBannerBinding bind(@NonNull View rootView) {
    // Checked by hand because, with no findChildViewById call, nothing else would reject a null
    // before the cast lets it through.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view passed in is not a TextView.
    TextView fragmentPlacementRequestDetailsWarning = (TextView) rootView;

    return new OfflineBannerBinding((TextView) rootView,
        fragmentPlacementRequestDetailsWarning);
  }
}
