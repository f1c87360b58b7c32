/*
 * Wraps the login-fields layout, whose root is a RelativeLayout, in an object that holds typed
 * references to seventeen of its views, so callers need no repeated lookups. Either inflate
 * overload builds the view tree and hands it to bind, or a caller passes an existing tree to bind
 * directly. bind resolves the views by resource ID in a fixed order and stops at the first one
 * that is absent, throwing an error that names that ID's resource. It calls the private
 * constructor only when every lookup succeeds, and all references are final, so a binding always
 * reflects the tree it was bound to.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.views.VisibilityToggleEditText;

public final class ActivityLoginFieldsBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the tree's root to RelativeLayout, so binding a root of any
   * other type fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Spinner activityLoginAuthenticatorPicker;

  /**
   * Not found by a child lookup: bind assigns the root view itself here, so this is the same
   * object as rootView.
   */
  @NonNull
  public final RelativeLayout activityLoginBackground;

  @NonNull
  public final Button activityLoginButton;

  @NonNull
  public final TextView activityLoginCreateAccount;

  @NonNull
  public final VisibilityToggleEditText activityLoginId;

  @NonNull
  public final LinearLayout activityLoginLinkContainer;

  @NonNull
  public final Button activityLoginLoggedOutButton;

  @NonNull
  public final TextView activityLoginLoggedOutText;

  @NonNull
  public final ImageView activityLoginLogo;

  @NonNull
  public final VisibilityToggleEditText activityLoginPassword;

  @NonNull
  public final VisibilityToggleEditText activityLoginPin;

  @NonNull
  public final Button activityLoginQrConfigButton;

  @NonNull
  public final TextView activityLoginQrConfigText;

  @NonNull
  public final TextView activityLoginState;

  @NonNull
  public final ImageView activityLoginSwitch;

  @NonNull
  public final TextView activityLoginTitle;

  @NonNull
  public final TextView forgotPasswordButton;

  private ActivityLoginFieldsBinding(@NonNull RelativeLayout rootView,
      @NonNull Spinner activityLoginAuthenticatorPicker,
      @NonNull RelativeLayout activityLoginBackground, @NonNull Button activityLoginButton,
      @NonNull TextView activityLoginCreateAccount, @NonNull VisibilityToggleEditText activityLoginId,
      @NonNull LinearLayout activityLoginLinkContainer, @NonNull Button activityLoginLoggedOutButton,
      @NonNull TextView activityLoginLoggedOutText, @NonNull ImageView activityLoginLogo,
      @NonNull VisibilityToggleEditText activityLoginPassword,
      @NonNull VisibilityToggleEditText activityLoginPin, @NonNull Button activityLoginQrConfigButton,
      @NonNull TextView activityLoginQrConfigText, @NonNull TextView activityLoginState,
      @NonNull ImageView activityLoginSwitch, @NonNull TextView activityLoginTitle,
      @NonNull TextView forgotPasswordButton) {
    this.rootView = rootView;
    this.activityLoginAuthenticatorPicker = activityLoginAuthenticatorPicker;
    this.activityLoginBackground = activityLoginBackground;
    this.activityLoginButton = activityLoginButton;
    this.activityLoginCreateAccount = activityLoginCreateAccount;
    this.activityLoginId = activityLoginId;
    this.activityLoginLinkContainer = activityLoginLinkContainer;
    this.activityLoginLoggedOutButton = activityLoginLoggedOutButton;
    this.activityLoginLoggedOutText = activityLoginLoggedOutText;
    this.activityLoginLogo = activityLoginLogo;
    this.activityLoginPassword = activityLoginPassword;
    this.activityLoginPin = activityLoginPin;
    this.activityLoginQrConfigButton = activityLoginQrConfigButton;
    this.activityLoginQrConfigText = activityLoginQrConfigText;
    this.activityLoginState = activityLoginState;
    this.activityLoginSwitch = activityLoginSwitch;
    this.activityLoginTitle = activityLoginTitle;
    this.forgotPasswordButton = forgotPasswordButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the layout_ attributes on the XML root are not turned into
   * layout params. Use the three-argument form when the result will be placed in a known
   * ViewGroup.
   */
  @NonNull
  public static ActivityLoginFieldsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginFieldsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attach false lets the inflater build layout params that suit
    // parent; attachment is then done by hand below. When attachToParent is true, parent must not
    // be null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_login_fields, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginFieldsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup failed.
    int id;
    missingId: {
      // Each step stores the ID before looking it up, and the first null result breaks out, so
      // only the earliest missing view in this order is reported. For example, if the picker
      // exists but activity_login_button does not, id is R.id.activity_login_button at the break,
      // the message names that resource, and later views are never checked.
      id = R.id.activity_login_authenticator_picker;
      Spinner activityLoginAuthenticatorPicker = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginAuthenticatorPicker == null) {
        break missingId;
      }

      // The background is the root itself, cast rather than searched for. A root that is not a
      // RelativeLayout fails here with ClassCastException before any further lookup.
      RelativeLayout activityLoginBackground = (RelativeLayout) rootView;

      id = R.id.activity_login_button;
      Button activityLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginButton == null) {
        break missingId;
      }

      id = R.id.activity_login_create_account;
      TextView activityLoginCreateAccount = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginCreateAccount == null) {
        break missingId;
      }

      id = R.id.activity_login_id;
      VisibilityToggleEditText activityLoginId = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginId == null) {
        break missingId;
      }

      id = R.id.activity_login_link_container;
      LinearLayout activityLoginLinkContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginLinkContainer == null) {
        break missingId;
      }

      id = R.id.activity_login_logged_out_button;
      Button activityLoginLoggedOutButton = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginLoggedOutButton == null) {
        break missingId;
      }

      id = R.id.activity_login_logged_out_text;
      TextView activityLoginLoggedOutText = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginLoggedOutText == null) {
        break missingId;
      }

      id = R.id.activity_login_logo;
      ImageView activityLoginLogo = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginLogo == null) {
        break missingId;
      }

      id = R.id.activity_login_password;
      VisibilityToggleEditText activityLoginPassword = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginPassword == null) {
        break missingId;
      }

      id = R.id.activity_login_pin;
      VisibilityToggleEditText activityLoginPin = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginPin == null) {
        break missingId;
      }

      id = R.id.activity_login_qr_config_button;
      Button activityLoginQrConfigButton = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginQrConfigButton == null) {
        break missingId;
      }

      id = R.id.activity_login_qr_config_text;
      TextView activityLoginQrConfigText = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginQrConfigText == null) {
        break missingId;
      }

      id = R.id.activity_login_state;
      TextView activityLoginState = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginState == null) {
        break missingId;
      }

      id = R.id.activity_login_switch;
      ImageView activityLoginSwitch = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginSwitch == null) {
        break missingId;
      }

      id = R.id.activity_login_title;
      TextView activityLoginTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginTitle == null) {
        break missingId;
      }

      id = R.id.forgot_password_button;
      TextView forgotPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordButton == null) {
        break missingId;
      }

      // Reached only when all sixteen child lookups have returned non-null views.
      return new ActivityLoginFieldsBinding((RelativeLayout) rootView,
          activityLoginAuthenticatorPicker, activityLoginBackground, activityLoginButton,
          activityLoginCreateAccount, activityLoginId, activityLoginLinkContainer,
          activityLoginLoggedOutButton, activityLoginLoggedOutText, activityLoginLogo,
          activityLoginPassword, activityLoginPin, activityLoginQrConfigButton,
          activityLoginQrConfigText, activityLoginState, activityLoginSwitch, activityLoginTitle,
          forgotPasswordButton);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/name form so the exception text says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
