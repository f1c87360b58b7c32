/*
 * Inflates the dialog_captcha layout and holds typed references to its hint text, progress bar and
 * WebView. The inflate overloads hand the new root to bind. bind checks the three ids in a fixed
 * order and throws a NullPointerException naming the first one it cannot find. Only after all
 * three are found does it build the holder around the RelativeLayout root.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;

@SuppressWarnings("unused")
public final class DialogCaptchaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dialogCaptchaHint;

  @NonNull
  public final ProgressBar dialogCaptchaProgress;

  /**
   * WebView found under dialog_captcha_webview; this binding only keeps a reference and sets
   * nothing on it.
   */
  @NonNull
  public final WebView dialogCaptchaWebview;

  private DialogCaptchaBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView dialogCaptchaHint, @NonNull ProgressBar dialogCaptchaProgress,
      @NonNull WebView dialogCaptchaWebview) {
    this.rootView = rootView;
    this.dialogCaptchaHint = dialogCaptchaHint;
    this.dialogCaptchaProgress = dialogCaptchaProgress;
    this.dialogCaptchaWebview = dialogCaptchaWebview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCaptchaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCaptchaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout's own root, which is what bind needs. Attaching
    // happens next, only on request. A true attachToParent with a null parent fails in addView
    // with a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_captcha, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCaptchaBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The lookups run in the order hint, progress, webview, and the first null one breaks out
    // here. Example: with both progress and webview absent, id still holds
    // dialog_captcha_progress, so only that name is reported.
    missingId: {
      id = R.id.dialog_captcha_hint;
      TextView dialogCaptchaHint = ViewBindings.findChildViewById(rootView, id);
      if (dialogCaptchaHint == null) {
        break missingId;
      }

      id = R.id.dialog_captcha_progress;
      ProgressBar dialogCaptchaProgress = ViewBindings.findChildViewById(rootView, id);
      if (dialogCaptchaProgress == null) {
        break missingId;
      }

      id = R.id.dialog_captcha_webview;
      WebView dialogCaptchaWebview = ViewBindings.findChildViewById(rootView, id);
      if (dialogCaptchaWebview == null) {
        break missingId;
      }

      // The layout root must be a RelativeLayout, or this cast throws ClassCastException.
      return new DialogCaptchaBinding((RelativeLayout) rootView, dialogCaptchaHint,
          dialogCaptchaProgress, dialogCaptchaWebview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
