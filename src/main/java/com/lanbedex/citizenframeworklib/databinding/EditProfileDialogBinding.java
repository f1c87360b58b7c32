/*
 * Holds typed references to the edit_profile_dialog layout: a FrameLayout root with two required
 * LinearLayout children. inflate builds the layout with the inflater told not to attach,
 * optionally adds the root to the parent, and passes it to bind. bind resolves
 * edit_profile_container and then focus_grabber. If either is missing it throws a
 * NullPointerException that names it.
 */
package com.lanbedex.citizenframeworklib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.citizenframeworklib.R;

public final class EditProfileDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout editProfileContainer;

  @NonNull
  public final LinearLayout focusGrabber;

  /**
   * Private; reached only from bind once both children are found.
   */
  private EditProfileDialogBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout editProfileContainer, @NonNull LinearLayout focusGrabber) {
    this.rootView = rootView;
    this.editProfileContainer = editProfileContainer;
    this.focusGrabber = focusGrabber;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditProfileDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditProfileDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the root take layout params from the parent
    // while the call still returns the root itself.
    View root = inflater.inflate(R.layout.edit_profile_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditProfileDialogBinding bind(@NonNull View rootView) {
    // id records the lookup in progress, so the error lines can name the view that was not found.
    int id;
    missingId: {
      id = R.id.edit_profile_container;
      LinearLayout editProfileContainer = ViewBindings.findChildViewById(rootView, id);
      if (editProfileContainer == null) {
        break missingId;
      }

      // Reached only if edit_profile_container was found. If both are missing, only
      // edit_profile_container is reported, because it is checked first.
      id = R.id.focus_grabber;
      LinearLayout focusGrabber = ViewBindings.findChildViewById(rootView, id);
      if (focusGrabber == null) {
        break missingId;
      }

      // Cast after both lookups; a root that is not a FrameLayout throws ClassCastException here.
      return new EditProfileDialogBinding((FrameLayout) rootView, editProfileContainer,
          focusGrabber);
    }
    // Example: if focus_grabber alone is missing, id equals R.id.focus_grabber, and its resource
    // name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
