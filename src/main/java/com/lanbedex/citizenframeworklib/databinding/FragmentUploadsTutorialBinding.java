/*
 * Binds the uploads-tutorial layout, a RelativeLayout root with five required children: an image,
 * a button and three numbered text rows. The inflate overloads inflate the layout and pass the
 * root to bind. Bind looks the children up in a fixed order and throws with the resource name of
 * the first missing one. Otherwise it builds the holder. The root has no public field of its own
 * and is reached through getRoot.
 */
package com.lanbedex.citizenframeworklib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.citizenframeworklib.R;

public final class FragmentUploadsTutorialBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView fragmentTutorialImage;

  @NonNull
  public final Button fragmentTutorialNextButton;

  /**
   * The three row fields map to ids ending in 1, 2 and 3 and are checked in that order in bind.
   */
  @NonNull
  public final TextView fragmentTutorialRowText1;

  @NonNull
  public final TextView fragmentTutorialRowText2;

  @NonNull
  public final TextView fragmentTutorialRowText3;

  private FragmentUploadsTutorialBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView fragmentTutorialImage, @NonNull Button fragmentTutorialNextButton,
      @NonNull TextView fragmentTutorialRowText1, @NonNull TextView fragmentTutorialRowText2,
      @NonNull TextView fragmentTutorialRowText3) {
    this.rootView = rootView;
    this.fragmentTutorialImage = fragmentTutorialImage;
    this.fragmentTutorialNextButton = fragmentTutorialNextButton;
    this.fragmentTutorialRowText1 = fragmentTutorialRowText1;
    this.fragmentTutorialRowText2 = fragmentTutorialRowText2;
    this.fragmentTutorialRowText3 = fragmentTutorialRowText3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUploadsTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUploadsTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent lends layout params to the root while attachToRoot stays false; a true attachToParent
    // with a null parent throws in addView.
    View root = inflater.inflate(R.layout.fragment_uploads_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUploadsTutorialBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its resource name.
    int id;
    // Worked case: with image and button present and row text 2 missing, id is
    // fragment_tutorial_row_text_2 when the break runs, row 3 is never checked, and the message
    // names row 2 even if row 3 is missing too.
    missingId: {
      id = R.id.fragment_tutorial_image;
      // Each typed assignment casts the found view, so a child with the right id but another class
      // throws ClassCastException instead of being reported missing.
      ImageView fragmentTutorialImage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTutorialImage == null) {
        break missingId;
      }

      id = R.id.fragment_tutorial_next_button;
      Button fragmentTutorialNextButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTutorialNextButton == null) {
        break missingId;
      }

      id = R.id.fragment_tutorial_row_text_1;
      TextView fragmentTutorialRowText1 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTutorialRowText1 == null) {
        break missingId;
      }

      id = R.id.fragment_tutorial_row_text_2;
      TextView fragmentTutorialRowText2 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTutorialRowText2 == null) {
        break missingId;
      }

      id = R.id.fragment_tutorial_row_text_3;
      TextView fragmentTutorialRowText3 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTutorialRowText3 == null) {
        break missingId;
      }

      // Only reached after all five lookups succeed; the root cast here throws ClassCastException
      // if the layout root is not a RelativeLayout.
      return new FragmentUploadsTutorialBinding((RelativeLayout) rootView, fragmentTutorialImage,
          fragmentTutorialNextButton, fragmentTutorialRowText1, fragmentTutorialRowText2,
          fragmentTutorialRowText3);
    }
    // id holds the failed lookup's identifier, turned into a readable resource name by
    // getResourceName for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
