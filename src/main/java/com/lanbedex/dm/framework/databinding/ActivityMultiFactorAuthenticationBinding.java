/*
 * Binds the multi-factor authentication layout into final typed fields. Its ConstraintLayout root
 * holds a code entry field, a login button, a message text, a progress bar and a Material
 * TextInputLayout. inflate creates the tree and calls bind. bind checks the five IDs in a fixed
 * order and throws a NullPointerException naming the first absent one; otherwise it builds the
 * binding.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityMultiFactorAuthenticationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound by its own ID, not reached through textInputLayout; each is a separate reference into
   * the same tree.
   */
  @NonNull
  public final EditText multiFactorField;

  @NonNull
  public final Button multiFactorLoginButton;

  @NonNull
  public final TextView multiFactorMessage;

  @NonNull
  public final ProgressBar multiFactorProgress;

  /**
   * Typed as Material's TextInputLayout, so this class depends on the Material components library
   * being available.
   */
  @NonNull
  public final TextInputLayout textInputLayout;

  private ActivityMultiFactorAuthenticationBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText multiFactorField, @NonNull Button multiFactorLoginButton,
      @NonNull TextView multiFactorMessage, @NonNull ProgressBar multiFactorProgress,
      @NonNull TextInputLayout textInputLayout) {
    this.rootView = rootView;
    this.multiFactorField = multiFactorField;
    this.multiFactorLoginButton = multiFactorLoginButton;
    this.multiFactorMessage = multiFactorMessage;
    this.multiFactorProgress = multiFactorProgress;
    this.textInputLayout = textInputLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMultiFactorAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMultiFactorAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for layout params. When attachToParent is true, parent must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_multi_factor_authentication, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMultiFactorAuthenticationBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order (field, login button, message, progress bar, text input layout) decides
    // which ID is reported when several are missing. For example, with both the message and the
    // progress bar absent, id is R.id.multi_factor_message at the break.
    missingId: {
      id = R.id.multi_factor_field;
      EditText multiFactorField = ViewBindings.findChildViewById(rootView, id);
      if (multiFactorField == null) {
        break missingId;
      }

      id = R.id.multi_factor_login_button;
      Button multiFactorLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (multiFactorLoginButton == null) {
        break missingId;
      }

      id = R.id.multi_factor_message;
      TextView multiFactorMessage = ViewBindings.findChildViewById(rootView, id);
      if (multiFactorMessage == null) {
        break missingId;
      }

      id = R.id.multi_factor_progress;
      ProgressBar multiFactorProgress = ViewBindings.findChildViewById(rootView, id);
      if (multiFactorProgress == null) {
        break missingId;
      }

      id = R.id.textInputLayout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      // Reached only with all five views non-null. The root must be a ConstraintLayout for the
      // cast to succeed.
      return new ActivityMultiFactorAuthenticationBinding((ConstraintLayout) rootView,
          multiFactorField, multiFactorLoginButton, multiFactorMessage, multiFactorProgress,
          textInputLayout);
    }
    // getResourceName maps the stored ID to its name so the error shows which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
