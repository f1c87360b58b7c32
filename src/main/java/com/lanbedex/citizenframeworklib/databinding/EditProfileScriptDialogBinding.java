/*
 * Holds typed references to the edit_profile_script_dialog layout: a FrameLayout root holding two
 * further FrameLayouts, a CoordinatorLayout and a ProgressBar. inflate builds the layout,
 * optionally adds it to the parent, and hands the root to bind. bind checks four ids in a fixed
 * order and throws a NullPointerException naming the first missing one. The binding holds no state
 * beyond these final view references.
 */
package com.lanbedex.citizenframeworklib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.citizenframeworklib.R;

public final class EditProfileScriptDialogBinding implements ViewBinding {
  /**
   * Both the root and two child fields are FrameLayouts; only this one is the root, and it is
   * exposed through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ProgressBar fragmentEditProfileScriptProgress;

  @NonNull
  public final FrameLayout fragmentFormInstanceContent;

  /**
   * Private; bind calls it once all four children exist, and it only stores them.
   */
  private EditProfileScriptDialogBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentFrame, @NonNull CoordinatorLayout coordinator,
      @NonNull ProgressBar fragmentEditProfileScriptProgress,
      @NonNull FrameLayout fragmentFormInstanceContent) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.coordinator = coordinator;
    this.fragmentEditProfileScriptProgress = fragmentEditProfileScriptProgress;
    this.fragmentFormInstanceContent = fragmentFormInstanceContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditProfileScriptDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditProfileScriptDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the FrameLayout root is what reaches bind; it is added
    // to parent by hand when asked.
    View root = inflater.inflate(R.layout.edit_profile_script_dialog, parent, false);
    if (attachToParent) {
      // attachToParent set to true with a null parent reaches this call, so callers pass a parent
      // whenever they ask to attach.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditProfileScriptDialogBinding bind(@NonNull View rootView) {
    // The lookups run content_frame, coordinator, progress, then form content. A break at any step
    // leaves id on that step's value.
    int id;
    missingId: {
      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.fragment_edit_profile_script_progress;
      // Assigning the found view to the ProgressBar local throws ClassCastException if a view of
      // another type carries this id.
      ProgressBar fragmentEditProfileScriptProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEditProfileScriptProgress == null) {
        break missingId;
      }

      id = R.id.fragment_form_instance_content;
      FrameLayout fragmentFormInstanceContent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFormInstanceContent == null) {
        break missingId;
      }

      // Only reached when all four lookups succeeded. The root cast throws ClassCastException if
      // the layout root is not a FrameLayout.
      return new EditProfileScriptDialogBinding((FrameLayout) rootView, contentFrame, coordinator,
          fragmentEditProfileScriptProgress, fragmentFormInstanceContent);
    }
    // Example: if coordinator is missing, content_frame has already been found, and the message
    // names the coordinator id by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
