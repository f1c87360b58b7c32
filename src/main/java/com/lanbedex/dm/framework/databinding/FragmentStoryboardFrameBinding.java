/*
 * Builds the storyboard frame screen's view tree and gives typed access to its parts. inflate
 * creates the tree from R.layout.fragment_storyboard_frame and passes the root to bind. bind finds
 * eight required child views and stores them in final fields next to the LinearLayout root. bind
 * can also be called directly on a tree inflated elsewhere. Nothing is looked up again after
 * construction, so the fields always point at the views that existed when bind ran.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;

import org.raltalor.collect.android.views.DMEditText;

public final class FragmentStoryboardFrameBinding implements ViewBinding {
  /**
   * Returned by getRoot. Because of its declared type, bind only accepts a root that is a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View frameDetailsDivider;

  @NonNull
  public final TextView frameDetailsPicturesLabel;

  @NonNull
  public final ProgressBar frameDetailsProgress;

  @NonNull
  public final TextView frameDetailsWordsLabel;

  @NonNull
  public final TextView storyboardFrameFooter;

  @NonNull
  public final Button wordsPicturesDraw;

  @NonNull
  public final ImageView wordsPicturesImage;

  /**
   * Uses the project's own DMEditText type. The view with this id must be that class or a
   * subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final DMEditText wordsPicturesTextField;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument is
   * non-null.
   */
  private FragmentStoryboardFrameBinding(@NonNull LinearLayout rootView,
      @NonNull View frameDetailsDivider, @NonNull TextView frameDetailsPicturesLabel,
      @NonNull ProgressBar frameDetailsProgress, @NonNull TextView frameDetailsWordsLabel,
      @NonNull TextView storyboardFrameFooter, @NonNull Button wordsPicturesDraw,
      @NonNull ImageView wordsPicturesImage, @NonNull DMEditText wordsPicturesTextField) {
    this.rootView = rootView;
    this.frameDetailsDivider = frameDetailsDivider;
    this.frameDetailsPicturesLabel = frameDetailsPicturesLabel;
    this.frameDetailsProgress = frameDetailsProgress;
    this.frameDetailsWordsLabel = frameDetailsWordsLabel;
    this.storyboardFrameFooter = storyboardFrameFooter;
    this.wordsPicturesDraw = wordsPicturesDraw;
    this.wordsPicturesImage = wordsPicturesImage;
    this.wordsPicturesTextField = wordsPicturesTextField;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoryboardFrameBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoryboardFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is wanted. A parent given here only
    // supplies layout params; the addView below does the attaching. So a caller passing
    // attachToParent true must also pass a non-null parent.
    View root = inflater.inflate(R.layout.fragment_storyboard_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root has been added. If bind throws, the root stays in the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentStoryboardFrameBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id left in "id" for the error below.
    int id;
    // Views are checked in the order listed, so only the first absent one is reported. For
    // example, if both the divider and the footer are missing, the message names only the divider.
    missingId: {
      id = R.id.frame_details_divider;
      View frameDetailsDivider = ViewBindings.findChildViewById(rootView, id);
      if (frameDetailsDivider == null) {
        break missingId;
      }

      id = R.id.frame_details_pictures_label;
      TextView frameDetailsPicturesLabel = ViewBindings.findChildViewById(rootView, id);
      if (frameDetailsPicturesLabel == null) {
        break missingId;
      }

      id = R.id.frame_details_progress;
      ProgressBar frameDetailsProgress = ViewBindings.findChildViewById(rootView, id);
      if (frameDetailsProgress == null) {
        break missingId;
      }

      id = R.id.frame_details_words_label;
      TextView frameDetailsWordsLabel = ViewBindings.findChildViewById(rootView, id);
      if (frameDetailsWordsLabel == null) {
        break missingId;
      }

      id = R.id.storyboard_frame_footer;
      TextView storyboardFrameFooter = ViewBindings.findChildViewById(rootView, id);
      if (storyboardFrameFooter == null) {
        break missingId;
      }

      id = R.id.words_pictures_draw;
      Button wordsPicturesDraw = ViewBindings.findChildViewById(rootView, id);
      if (wordsPicturesDraw == null) {
        break missingId;
      }

      id = R.id.words_pictures_image;
      ImageView wordsPicturesImage = ViewBindings.findChildViewById(rootView, id);
      if (wordsPicturesImage == null) {
        break missingId;
      }

      id = R.id.words_pictures_text_field;
      DMEditText wordsPicturesTextField = ViewBindings.findChildViewById(rootView, id);
      if (wordsPicturesTextField == null) {
        break missingId;
      }

      // This cast throws ClassCastException, not the missing-view error, if the layout's top view
      // is not a LinearLayout.
      return new FragmentStoryboardFrameBinding((LinearLayout) rootView, frameDetailsDivider,
          frameDetailsPicturesLabel, frameDetailsProgress, frameDetailsWordsLabel,
          storyboardFrameFooter, wordsPicturesDraw, wordsPicturesImage, wordsPicturesTextField);
    }
    // getResourceName turns the numeric id into its package:id/name form, so the message can name
    // the view, for example ending in id/frame_details_divider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
