/*
 * Inflates the form_callout layout, whose root is a CalloutView, and binds a status TextView, a
 * title TextView, a cancel Button and a RotatingImageView used as progress. Both inflate overloads
 * produce the tree and call bind. bind resolves callout_status, callout_title, cancel_button and
 * progress in that order. It returns a holder with all four set, or throws a NullPointerException
 * with the resource name of the first ID it could not find. For example, if only cancel_button and
 * progress are absent, the message names cancel_button.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.forms.callouts.CalloutView;
import com.lanbedex.dm.framework.views.RotatingImageView;

/**
 * A view binding class for the form_callout.xml layout file.
 *
 * See https://developer.android.com/topic/libraries/view-binding for more information.
 */
public final class FormCalloutBinding implements ViewBinding {
  /**
   * Typed as CalloutView so getRoot returns the custom root directly.
   */
  @NonNull
  private final CalloutView rootView;

  @NonNull
  public final TextView calloutStatus;

  @NonNull
  public final TextView calloutTitle;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final RotatingImageView progress;

  private FormCalloutBinding(@NonNull CalloutView rootView, @NonNull TextView calloutStatus,
      @NonNull TextView calloutTitle, @NonNull Button cancelButton,
      @NonNull RotatingImageView progress) {
    this.rootView = rootView;
    this.calloutStatus = calloutStatus;
    this.calloutTitle = calloutTitle;
    this.cancelButton = cancelButton;
    this.progress = progress;
  }

  @Override
  @NonNull
  public CalloutView getRoot() {
    return rootView;
  }

  @NonNull
  public static FormCalloutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the CalloutView's XML layout attributes unapplied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormCalloutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the CalloutView root is returned rather than parent.
    View root = inflater.inflate(R.layout.form_callout, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormCalloutBinding bind(@NonNull View rootView) {
    // id holds the first view ID that could not be found.
    int id;
    // Each break leaves this block with id holding the ID of the lookup that failed.
    missingId: {
      id = R.id.callout_status;
      TextView calloutStatus = ViewBindings.findChildViewById(rootView, id);
      if (calloutStatus == null) {
        break missingId;
      }

      id = R.id.callout_title;
      TextView calloutTitle = ViewBindings.findChildViewById(rootView, id);
      if (calloutTitle == null) {
        break missingId;
      }

      // Reached only if both text views were found, so a missing title or status is reported
      // before a missing button.
      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // Last lookup; it is reported only when the three earlier views are all present.
      id = R.id.progress;
      RotatingImageView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless rootView is a CalloutView.
      return new FormCalloutBinding((CalloutView) rootView, calloutStatus, calloutTitle,
          cancelButton, progress);
    }
    // Converts the failing numeric ID into a resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
