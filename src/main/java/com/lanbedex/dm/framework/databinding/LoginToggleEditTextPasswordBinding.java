/*
 * Binds the login_toggle_edit_text_password layout with the same two ids as the non-password
 * toggle binding. R.id.visibility_toggle_edit_text maps to an EditText and
 * R.id.visibility_toggle_icon to a CheckableImageButton. inflate adds the layout's views to the
 * supplied parent and binds that parent, which becomes the root.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;

import org.raltalor.collect.android.views.CheckableImageButton;

public final class LoginToggleEditTextPasswordBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText visibilityToggleEditText;

  @NonNull
  public final CheckableImageButton visibilityToggleIcon;

  private LoginToggleEditTextPasswordBinding(@NonNull View rootView,
      @NonNull EditText visibilityToggleEditText,
      @NonNull CheckableImageButton visibilityToggleIcon) {
    this.rootView = rootView;
    this.visibilityToggleEditText = visibilityToggleEditText;
    this.visibilityToggleIcon = visibilityToggleIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginToggleEditTextPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent with a NullPointerException carrying the message "parent" before any
    // inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.login_toggle_edit_text_password, parent);
    return bind(parent);
  }

  @NonNull
  public static LoginToggleEditTextPasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each miss breaks out with id set to the failing lookup. getResourceName then turns that id
    // into a readable resource name for the exception message.
    missingId: {
      id = R.id.visibility_toggle_edit_text;
      EditText visibilityToggleEditText = ViewBindings.findChildViewById(rootView, id);
      if (visibilityToggleEditText == null) {
        break missingId;
      }

      id = R.id.visibility_toggle_icon;
      CheckableImageButton visibilityToggleIcon = ViewBindings.findChildViewById(rootView, id);
      if (visibilityToggleIcon == null) {
        break missingId;
      }

      // The root is stored as the View passed in. When called from inflate, that View is the
      // parent, not a view from the password layout.
      return new LoginToggleEditTextPasswordBinding(rootView, visibilityToggleEditText,
          visibilityToggleIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
