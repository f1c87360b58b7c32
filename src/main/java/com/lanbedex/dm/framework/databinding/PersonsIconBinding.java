/*
 * Collects the image, progress bar and text view of the persons_icon layout behind final fields on
 * a RelativeLayout root. The inflate overloads build and optionally attach the tree, then delegate
 * to bind, the single place that validates the layout. bind looks up the three IDs in declaration
 * order and constructs the binding only once all are present.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;

public final class PersonsIconBinding implements ViewBinding {
  /**
   * Kept private; callers reach it through getRoot, which returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView personsIconImage;

  @NonNull
  public final ProgressBar personsIconProgress;

  @NonNull
  public final TextView personsIconText;

  private PersonsIconBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView personsIconImage, @NonNull ProgressBar personsIconProgress,
      @NonNull TextView personsIconText) {
    this.rootView = rootView;
    this.personsIconImage = personsIconImage;
    this.personsIconProgress = personsIconProgress;
    this.personsIconText = personsIconText;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonsIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonsIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.persons_icon, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; with null, addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonsIconBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // For example, with image and progress present but text absent, id ends as
    // R.id.persons_icon_text and that name appears in the exception.
    missingId: {
      id = R.id.persons_icon_image;
      ImageView personsIconImage = ViewBindings.findChildViewById(rootView, id);
      if (personsIconImage == null) {
        break missingId;
      }

      id = R.id.persons_icon_progress;
      ProgressBar personsIconProgress = ViewBindings.findChildViewById(rootView, id);
      if (personsIconProgress == null) {
        break missingId;
      }

      id = R.id.persons_icon_text;
      TextView personsIconText = ViewBindings.findChildViewById(rootView, id);
      if (personsIconText == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout root is a RelativeLayout.
      return new PersonsIconBinding((RelativeLayout) rootView, personsIconImage,
          personsIconProgress, personsIconText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
