/*
 * Gives typed access to the views of the profile_header layout. inflate builds the view tree from
 * the layout resource, optionally attaches it to a parent, and passes the root to bind. bind looks
 * up the six required children by id and throws a NullPointerException naming the first one it
 * cannot find. The resulting object holds the root and each child in final fields, so callers read
 * views through it instead of calling findViewById again.
 */
package com.lanbedex.citizenframeworklib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.dm.framework.views.CircleImageView;

/**
 * Instances come only from bind through the private constructor, so every public view field is
 * non-null once an instance exists.
 */
public final class ProfileHeaderBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Space bottomGuideline;

  @NonNull
  public final Guideline divideGuideline;

  @NonNull
  public final CircleImageView profileHeaderAvatar;

  @NonNull
  public final TextView profileHeaderName;

  @NonNull
  public final ProgressBar profileHeaderProgress;

  @NonNull
  public final ImageView topColor;

  private ProfileHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull Space bottomGuideline,
      @NonNull Guideline divideGuideline, @NonNull CircleImageView profileHeaderAvatar,
      @NonNull TextView profileHeaderName, @NonNull ProgressBar profileHeaderProgress,
      @NonNull ImageView topColor) {
    this.rootView = rootView;
    this.bottomGuideline = bottomGuideline;
    this.divideGuideline = divideGuideline;
    this.profileHeaderAvatar = profileHeaderAvatar;
    this.profileHeaderName = profileHeaderName;
    this.profileHeaderProgress = profileHeaderProgress;
    this.topColor = topColor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for it, while attachToRoot false makes
    // inflate return the layout's own root rather than the parent, which is what bind needs.
    // Attaching is done by hand below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.profile_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileHeaderBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.bottom_guideline;
      Space bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.divide_guideline;
      Guideline divideGuideline = ViewBindings.findChildViewById(rootView, id);
      if (divideGuideline == null) {
        break missingId;
      }

      id = R.id.profile_header_avatar;
      CircleImageView profileHeaderAvatar = ViewBindings.findChildViewById(rootView, id);
      if (profileHeaderAvatar == null) {
        break missingId;
      }

      id = R.id.profile_header_name;
      TextView profileHeaderName = ViewBindings.findChildViewById(rootView, id);
      if (profileHeaderName == null) {
        break missingId;
      }

      id = R.id.profile_header_progress;
      ProgressBar profileHeaderProgress = ViewBindings.findChildViewById(rootView, id);
      if (profileHeaderProgress == null) {
        break missingId;
      }

      id = R.id.top_color;
      ImageView topColor = ViewBindings.findChildViewById(rootView, id);
      if (topColor == null) {
        break missingId;
      }

      // The cast expects the layout root to be a ConstraintLayout; any other root type raises
      // ClassCastException.
      return new ProfileHeaderBinding((ConstraintLayout) rootView, bottomGuideline,
          divideGuideline, profileHeaderAvatar, profileHeaderName, profileHeaderProgress, topColor);
    }
    // Reached only through a break, so id still holds the failed lookup. For example, a layout
    // lacking profile_header_name leaves id = R.id.profile_header_name, and getResourceName
    // expands it to its package:id/profile_header_name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
