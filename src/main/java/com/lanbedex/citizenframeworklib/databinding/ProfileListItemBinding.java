/*
 * Binds the profile_list_item layout. inflate builds the tree and passes its root to bind, which
 * resolves the description, edit and type views in that order and throws a NullPointerException at
 * the first one absent. The returned object keeps the ConstraintLayout root and the three views
 * for callers to fill in.
 */
package com.lanbedex.citizenframeworklib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.citizenframeworklib.R;

public final class ProfileListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView profileDescription;

  @NonNull
  public final ImageView profileEdit;

  @NonNull
  public final TextView profileType;

  private ProfileListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView profileDescription, @NonNull ImageView profileEdit,
      @NonNull TextView profileType) {
    this.rootView = rootView;
    this.profileDescription = profileDescription;
    this.profileEdit = profileEdit;
    this.profileType = profileType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for an item with no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the item root itself; attachToParent true then
    // adds it manually and requires parent to be non-null.
    View root = inflater.inflate(R.layout.profile_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileListItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.profile_description;
      TextView profileDescription = ViewBindings.findChildViewById(rootView, id);
      if (profileDescription == null) {
        break missingId;
      }

      id = R.id.profile_edit;
      ImageView profileEdit = ViewBindings.findChildViewById(rootView, id);
      if (profileEdit == null) {
        break missingId;
      }

      id = R.id.profile_type;
      TextView profileType = ViewBindings.findChildViewById(rootView, id);
      if (profileType == null) {
        break missingId;
      }

      // Throws ClassCastException here if the layout root is not a ConstraintLayout.
      return new ProfileListItemBinding((ConstraintLayout) rootView, profileDescription,
          profileEdit, profileType);
    }
    // id is the last value assigned before the break. For example, it is R.id.profile_edit when
    // the description was found but the edit icon was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
