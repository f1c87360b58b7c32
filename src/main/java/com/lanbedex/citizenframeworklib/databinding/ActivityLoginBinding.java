/*
 * Binds the login screen's layout. Its FrameLayout root holds the main content region, an error
 * text with a retry button, an info button and icon, a progress bar, a quick-info region with its
 * own background, progress bar and web view, and a blurred content frame. inflate builds
 * activity_login and passes the root to bind, which resolves all eleven children by ID in a fixed
 * order. The first ID not found aborts with an exception, so a binding is produced only when every
 * listed view exists.
 */
package com.lanbedex.citizenframeworklib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.dm.framework.views.LongPressButton;

import org.raltalor.collect.android.views.DMWebView;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot as a FrameLayout; bind casts the view it is given to this
   * type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout activityLoginContent;

  @NonNull
  public final TextView activityLoginErrorText;

  @NonNull
  public final LongPressButton activityLoginInfo;

  @NonNull
  public final ImageView activityLoginInfoIcon;

  @NonNull
  public final ProgressBar activityLoginProgress;

  @NonNull
  public final FrameLayout activityLoginQuickInfoBackground;

  @NonNull
  public final ProgressBar activityLoginQuickInfoProgress;

  @NonNull
  public final FrameLayout activityLoginQuickInfoRegion;

  @NonNull
  public final DMWebView activityLoginQuickInfoText;

  @NonNull
  public final Button activityLoginRetry;

  /**
   * blurredContent is the last lookup, so its absence is reported only when all ten earlier views
   * were found.
   */
  @NonNull
  public final FrameLayout blurredContent;

  private ActivityLoginBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout activityLoginContent, @NonNull TextView activityLoginErrorText,
      @NonNull LongPressButton activityLoginInfo, @NonNull ImageView activityLoginInfoIcon,
      @NonNull ProgressBar activityLoginProgress,
      @NonNull FrameLayout activityLoginQuickInfoBackground,
      @NonNull ProgressBar activityLoginQuickInfoProgress,
      @NonNull FrameLayout activityLoginQuickInfoRegion, @NonNull DMWebView activityLoginQuickInfoText,
      @NonNull Button activityLoginRetry, @NonNull FrameLayout blurredContent) {
    this.rootView = rootView;
    this.activityLoginContent = activityLoginContent;
    this.activityLoginErrorText = activityLoginErrorText;
    this.activityLoginInfo = activityLoginInfo;
    this.activityLoginInfoIcon = activityLoginInfoIcon;
    this.activityLoginProgress = activityLoginProgress;
    this.activityLoginQuickInfoBackground = activityLoginQuickInfoBackground;
    this.activityLoginQuickInfoProgress = activityLoginQuickInfoProgress;
    this.activityLoginQuickInfoRegion = activityLoginQuickInfoRegion;
    this.activityLoginQuickInfoText = activityLoginQuickInfoText;
    this.activityLoginRetry = activityLoginRetry;
    this.blurredContent = blurredContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root unattached and without layout params derived
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here stops the inflater from attaching; the explicit addView then attaches
    // once when asked, and needs a non-null parent to do so.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns eleven sequential null checks into one error path: each miss breaks
    // out with id holding its own ID.
    missingId: {
      id = R.id.activity_login_content;
      RelativeLayout activityLoginContent = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginContent == null) {
        break missingId;
      }

      // When both the error text and the info button are absent, the break happens here first, so
      // only activity_login_error_text appears in the message.
      id = R.id.activity_login_error_text;
      TextView activityLoginErrorText = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginErrorText == null) {
        break missingId;
      }

      id = R.id.activity_login_info;
      // The generic lookup is cast to LongPressButton on assignment, so a view of another class
      // under this ID throws ClassCastException instead of reaching the null check.
      LongPressButton activityLoginInfo = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginInfo == null) {
        break missingId;
      }

      id = R.id.activity_login_info_icon;
      ImageView activityLoginInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginInfoIcon == null) {
        break missingId;
      }

      id = R.id.activity_login_progress;
      ProgressBar activityLoginProgress = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginProgress == null) {
        break missingId;
      }

      id = R.id.activity_login_quick_info_background;
      FrameLayout activityLoginQuickInfoBackground = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginQuickInfoBackground == null) {
        break missingId;
      }

      id = R.id.activity_login_quick_info_progress;
      ProgressBar activityLoginQuickInfoProgress = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginQuickInfoProgress == null) {
        break missingId;
      }

      id = R.id.activity_login_quick_info_region;
      FrameLayout activityLoginQuickInfoRegion = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginQuickInfoRegion == null) {
        break missingId;
      }

      id = R.id.activity_login_quick_info_text;
      // The same assignment cast applies here: the view under this ID must be a DMWebView.
      DMWebView activityLoginQuickInfoText = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginQuickInfoText == null) {
        break missingId;
      }

      id = R.id.activity_login_retry;
      Button activityLoginRetry = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginRetry == null) {
        break missingId;
      }

      id = R.id.blurred_content;
      FrameLayout blurredContent = ViewBindings.findChildViewById(rootView, id);
      if (blurredContent == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast requires the root passed to bind
      // to be a FrameLayout.
      return new ActivityLoginBinding((FrameLayout) rootView, activityLoginContent,
          activityLoginErrorText, activityLoginInfo, activityLoginInfoIcon, activityLoginProgress,
          activityLoginQuickInfoBackground, activityLoginQuickInfoProgress,
          activityLoginQuickInfoRegion, activityLoginQuickInfoText, activityLoginRetry,
          blurredContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the saved id into its package:id/entry name, so the message names the
    // missing view rather than a raw integer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
