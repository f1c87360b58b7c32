/*
 * Binds the password-confirmation layout, a LinearLayout root with one FrameLayout content
 * container, so callers can reach that container through a typed field. inflate builds the tree
 * and calls bind, which looks up the single ID and throws an error with its resource name if it is
 * absent.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;

public final class ActivityPasswordConfirmationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by ID beneath the root, not taken from the root itself.
   */
  @NonNull
  public final FrameLayout activityPasswordConfirmContent;

  private ActivityPasswordConfirmationBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout activityPasswordConfirmContent) {
    this.rootView = rootView;
    this.activityPasswordConfirmContent = activityPasswordConfirmContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPasswordConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPasswordConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attaching is done below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_password_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPasswordConfirmationBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, a break always reports R.id.activity_password_confirm_content.
    missingId: {
      id = R.id.activity_password_confirm_content;
      FrameLayout activityPasswordConfirmContent = ViewBindings.findChildViewById(rootView, id);
      if (activityPasswordConfirmContent == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityPasswordConfirmationBinding((LinearLayout) rootView,
          activityPasswordConfirmContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
