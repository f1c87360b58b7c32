/*
 * Wraps the informational_outline_button layout, whose root is itself a Button. bind does no child
 * lookups, so it can fail only on a null or non-Button root, never on a missing id.
 */
package com.lanbedex.citizenframeworklib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanbedex.citizenframeworklib.R;

public final class InformationalOutlineButtonBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  /**
   * Same object as rootView, because bind passes the one cast Button as both arguments.
   */
  @NonNull
  public final Button informationalButton;

  private InformationalOutlineButtonBinding(@NonNull Button rootView,
      @NonNull Button informationalButton) {
    this.rootView = rootView;
    this.informationalButton = informationalButton;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static InformationalOutlineButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InformationalOutlineButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies layout params, and addView attaches the root only when asked.
    // That case needs a non-null parent.
    View root = inflater.inflate(R.layout.informational_outline_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InformationalOutlineButtonBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at run time, so this explicit check makes a null
    // root fail with a named message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a Button throws ClassCastException here.
    Button button = (Button) rootView;

    return new InformationalOutlineButtonBinding((Button) rootView, button);
  }
}
