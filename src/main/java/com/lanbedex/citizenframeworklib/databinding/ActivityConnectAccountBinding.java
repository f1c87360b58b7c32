/*
 * Gives typed access to the connect-account screen's views: a RelativeLayout root holding a
 * toolbar, two LinearLayouts, a button, a progress bar and a text view. Callers get an instance
 * through inflate, which inflates activity_connect_account and forwards the root to bind. They can
 * also call bind directly on a view tree already inflated from that layout. bind checks the six
 * children in a fixed order and throws at the first one that is absent, so no partly filled
 * binding is ever returned.
 */
package com.lanbedex.citizenframeworklib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.citizenframeworklib.R;

public final class ActivityConnectAccountBinding implements ViewBinding {
  /**
   * This is the view that inflate created or bind received; getRoot returns it typed as a
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout activityConnectAccountContainer;

  @NonNull
  public final Button activityConnectAccountDone;

  @NonNull
  public final LinearLayout activityConnectAccountFocus;

  @NonNull
  public final ProgressBar activityConnectAccountProgress;

  @NonNull
  public final TextView activityConnectAccountSuccess;

  /**
   * Looked up last, so when every other child is present but this one is missing, the exception
   * names the toolbar ID.
   */
  @NonNull
  public final Toolbar toolbar;

  private ActivityConnectAccountBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout activityConnectAccountContainer,
      @NonNull Button activityConnectAccountDone, @NonNull LinearLayout activityConnectAccountFocus,
      @NonNull ProgressBar activityConnectAccountProgress,
      @NonNull TextView activityConnectAccountSuccess, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.activityConnectAccountContainer = activityConnectAccountContainer;
    this.activityConnectAccountDone = activityConnectAccountDone;
    this.activityConnectAccountFocus = activityConnectAccountFocus;
    this.activityConnectAccountProgress = activityConnectAccountProgress;
    this.activityConnectAccountSuccess = activityConnectAccountSuccess;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConnectAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent, so the root gets no layout params from a container
    // and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnectAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only to build layout params. Attaching is left to the explicit
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_connect_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConnectAccountBinding bind(@NonNull View rootView) {
    int id;
    // In this labeled block, every failed lookup breaks to the code after it with id still holding
    // that lookup's ID. The return inside is reached only when all six views were found.
    missingId: {
      id = R.id.activity_connect_account_container;
      LinearLayout activityConnectAccountContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityConnectAccountContainer == null) {
        break missingId;
      }

      id = R.id.activity_connect_account_done;
      Button activityConnectAccountDone = ViewBindings.findChildViewById(rootView, id);
      if (activityConnectAccountDone == null) {
        break missingId;
      }

      id = R.id.activity_connect_account_focus;
      LinearLayout activityConnectAccountFocus = ViewBindings.findChildViewById(rootView, id);
      if (activityConnectAccountFocus == null) {
        break missingId;
      }

      id = R.id.activity_connect_account_progress;
      ProgressBar activityConnectAccountProgress = ViewBindings.findChildViewById(rootView, id);
      if (activityConnectAccountProgress == null) {
        break missingId;
      }

      id = R.id.activity_connect_account_success;
      TextView activityConnectAccountSuccess = ViewBindings.findChildViewById(rootView, id);
      if (activityConnectAccountSuccess == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other root type fails with
      // ClassCastException rather than the missing-view message.
      return new ActivityConnectAccountBinding((RelativeLayout) rootView,
          activityConnectAccountContainer, activityConnectAccountDone,
          activityConnectAccountFocus, activityConnectAccountProgress,
          activityConnectAccountSuccess, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
