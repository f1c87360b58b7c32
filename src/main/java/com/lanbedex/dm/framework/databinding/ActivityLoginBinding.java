/*
 * Binds the activity_login layout to typed references, including a nested
 * ActivityLoginFieldsBinding for the view with id activity_login_fields. inflate builds the tree
 * and passes its root to bind. bind resolves each id in turn, wraps the fields view in its own
 * binding, and throws NullPointerException naming the first missing id. The RelativeLayout root
 * doubles as the content reference, so rootView and activityLoginContent are the same object.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.views.LongPressButton;

import org.raltalor.collect.android.views.DMWebView;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView; bind takes it from the root instead of looking it up by id.
   */
  @NonNull
  public final RelativeLayout activityLoginContent;

  @NonNull
  public final TextView activityLoginErrorText;

  /**
   * A nested binding rather than a view; bind builds it with ActivityLoginFieldsBinding.bind on
   * the view that has id activity_login_fields.
   */
  @NonNull
  public final ActivityLoginFieldsBinding activityLoginFields;

  @NonNull
  public final LongPressButton activityLoginInfo;

  @NonNull
  public final ProgressBar activityLoginProgress;

  @NonNull
  public final FrameLayout activityLoginQuickInfoBackground;

  @NonNull
  public final ProgressBar activityLoginQuickInfoProgress;

  @NonNull
  public final FrameLayout activityLoginQuickInfoRegion;

  /**
   * Typed as DMWebView, so the view under activity_login_quick_info_text must be that class or a
   * subclass, or the assignment from findChildViewById throws ClassCastException.
   */
  @NonNull
  public final DMWebView activityLoginQuickInfoText;

  @NonNull
  public final Button activityLoginRetry;

  private ActivityLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityLoginContent, @NonNull TextView activityLoginErrorText,
      @NonNull ActivityLoginFieldsBinding activityLoginFields,
      @NonNull LongPressButton activityLoginInfo, @NonNull ProgressBar activityLoginProgress,
      @NonNull FrameLayout activityLoginQuickInfoBackground,
      @NonNull ProgressBar activityLoginQuickInfoProgress,
      @NonNull FrameLayout activityLoginQuickInfoRegion, @NonNull DMWebView activityLoginQuickInfoText,
      @NonNull Button activityLoginRetry) {
    this.rootView = rootView;
    this.activityLoginContent = activityLoginContent;
    this.activityLoginErrorText = activityLoginErrorText;
    this.activityLoginFields = activityLoginFields;
    this.activityLoginInfo = activityLoginInfo;
    this.activityLoginProgress = activityLoginProgress;
    this.activityLoginQuickInfoBackground = activityLoginQuickInfoBackground;
    this.activityLoginQuickInfoProgress = activityLoginQuickInfoProgress;
    this.activityLoginQuickInfoRegion = activityLoginQuickInfoRegion;
    this.activityLoginQuickInfoText = activityLoginQuickInfoText;
    this.activityLoginRetry = activityLoginRetry;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, using parent only for layout params; addView then attaches the root and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The root itself serves as the content layout, so this cast throws ClassCastException
      // before any id lookup if the root is not a RelativeLayout.
      RelativeLayout activityLoginContent = (RelativeLayout) rootView;

      id = R.id.activity_login_error_text;
      TextView activityLoginErrorText = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginErrorText == null) {
        break missingId;
      }

      id = R.id.activity_login_fields;
      View activityLoginFields = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginFields == null) {
        break missingId;
      }
      // Delegates to ActivityLoginFieldsBinding.bind; any exception it throws leaves this method
      // directly, without passing through the missingId exit below.
      ActivityLoginFieldsBinding binding_activityLoginFields = ActivityLoginFieldsBinding.bind(activityLoginFields);

      // The remaining lookups still run in order, so a missing retry button is reported only after
      // every earlier view, including the nested binding, has been resolved.
      id = R.id.activity_login_info;
      LongPressButton activityLoginInfo = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginInfo == null) {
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
      DMWebView activityLoginQuickInfoText = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginQuickInfoText == null) {
        break missingId;
      }

      id = R.id.activity_login_retry;
      Button activityLoginRetry = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginRetry == null) {
        break missingId;
      }

      // The same root reaches the constructor twice: cast again here as rootView, and already held
      // as activityLoginContent.
      return new ActivityLoginBinding((RelativeLayout) rootView, activityLoginContent,
          activityLoginErrorText, binding_activityLoginFields, activityLoginInfo,
          activityLoginProgress, activityLoginQuickInfoBackground, activityLoginQuickInfoProgress,
          activityLoginQuickInfoRegion, activityLoginQuickInfoText, activityLoginRetry);
    }
    // Reached only by a break, with id holding the last id tried. If activity_login_progress is
    // absent, the message ends with the name of R.id.activity_login_progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
