/*
 * Binds the login_toggle_edit_text layout's EditText and CheckableImageButton into typed fields.
 * inflate adds the layout into the caller's parent and binds that parent, so getRoot returns the
 * caller's ViewGroup rather than a view from this layout. bind fails fast, naming the first id it
 * cannot find.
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

public final class LoginToggleEditTextBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText visibilityToggleEditText;

  @NonNull
  public final CheckableImageButton visibilityToggleIcon;

  private LoginToggleEditTextBinding(@NonNull View rootView,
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
  public static LoginToggleEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because a non-null root is given without an attach flag, the inflater attaches the views to
    // parent. bind(parent) then finds them among parent's children.
    inflater.inflate(R.layout.login_toggle_edit_text, parent);
    return bind(parent);
  }

  @NonNull
  public static LoginToggleEditTextBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // id tracks the lookup in progress. If the EditText is found but the icon is not, the block
    // exits with id equal to R.id.visibility_toggle_icon, and the exception names that resource.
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

      // This is reached only when both lookups return views, which keeps the @NonNull fields
      // non-null.
      return new LoginToggleEditTextBinding(rootView, visibilityToggleEditText,
          visibilityToggleIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
