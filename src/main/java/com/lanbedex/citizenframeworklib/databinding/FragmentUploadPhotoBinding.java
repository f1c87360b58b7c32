/*
 * Binds the upload-photo layout, a RelativeLayout root with seven required child views, into one
 * holder of typed fields. The inflate overloads inflate the layout and pass its root to bind. Bind
 * looks the children up one at a time in a fixed order, stops at the first one missing and throws
 * with that view's resource name. Otherwise it builds the holder with every reference set. The
 * root appears twice: as the private rootView returned by getRoot and as the public container
 * field.
 */
package com.lanbedex.citizenframeworklib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.citizenframeworklib.R;

public final class FragmentUploadPhotoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field below is filled by bind and is non-null for the life of the holder, since
   * construction only happens after all lookups succeed.
   */
  @NonNull
  public final LinearLayout activityPhotoButtons;

  @NonNull
  public final Button activityPhotoCameraButton;

  @NonNull
  public final LinearLayout activityPhotoContainer;

  @NonNull
  public final TextView activityPhotoCount;

  @NonNull
  public final ProgressBar activityPhotoProgress;

  @NonNull
  public final HorizontalScrollView activityPhotoScroller;

  @NonNull
  public final Button activityPhotoUploadButton;

  /**
   * Same object as rootView; the root is its own container entry and needs no lookup.
   */
  @NonNull
  public final RelativeLayout fragmentUploadPhotoContainer;

  private FragmentUploadPhotoBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout activityPhotoButtons, @NonNull Button activityPhotoCameraButton,
      @NonNull LinearLayout activityPhotoContainer, @NonNull TextView activityPhotoCount,
      @NonNull ProgressBar activityPhotoProgress,
      @NonNull HorizontalScrollView activityPhotoScroller,
      @NonNull Button activityPhotoUploadButton,
      @NonNull RelativeLayout fragmentUploadPhotoContainer) {
    this.rootView = rootView;
    this.activityPhotoButtons = activityPhotoButtons;
    this.activityPhotoCameraButton = activityPhotoCameraButton;
    this.activityPhotoContainer = activityPhotoContainer;
    this.activityPhotoCount = activityPhotoCount;
    this.activityPhotoProgress = activityPhotoProgress;
    this.activityPhotoScroller = activityPhotoScroller;
    this.activityPhotoUploadButton = activityPhotoUploadButton;
    this.fragmentUploadPhotoContainer = fragmentUploadPhotoContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUploadPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays unattached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUploadPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params for the root while attachToRoot stays false; attaching happens
    // below only on request, and a true flag with a null parent throws in addView.
    View root = inflater.inflate(R.layout.fragment_upload_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUploadPhotoBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its resource name.
    int id;
    // Lookups run in the order written, so when several views are missing only the first one in
    // this order is reported.
    missingId: {
      id = R.id.activity_photo_buttons;
      LinearLayout activityPhotoButtons = ViewBindings.findChildViewById(rootView, id);
      if (activityPhotoButtons == null) {
        break missingId;
      }

      // Worked case: if the buttons row is found but the camera button is not, id was last set
      // here, the break skips the remaining five lookups, and the message names
      // activity_photo_camera_button.
      id = R.id.activity_photo_camera_button;
      Button activityPhotoCameraButton = ViewBindings.findChildViewById(rootView, id);
      if (activityPhotoCameraButton == null) {
        break missingId;
      }

      id = R.id.activity_photo_container;
      LinearLayout activityPhotoContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityPhotoContainer == null) {
        break missingId;
      }

      id = R.id.activity_photo_count;
      TextView activityPhotoCount = ViewBindings.findChildViewById(rootView, id);
      if (activityPhotoCount == null) {
        break missingId;
      }

      id = R.id.activity_photo_progress;
      ProgressBar activityPhotoProgress = ViewBindings.findChildViewById(rootView, id);
      if (activityPhotoProgress == null) {
        break missingId;
      }

      id = R.id.activity_photo_scroller;
      // Each assignment from findChildViewById casts to the declared type, so a view with the
      // right id but a different class throws ClassCastException instead of reaching the null
      // check.
      HorizontalScrollView activityPhotoScroller = ViewBindings.findChildViewById(rootView, id);
      if (activityPhotoScroller == null) {
        break missingId;
      }

      id = R.id.activity_photo_upload_button;
      Button activityPhotoUploadButton = ViewBindings.findChildViewById(rootView, id);
      if (activityPhotoUploadButton == null) {
        break missingId;
      }

      // Cast after all seven lookups, so a root that is not a RelativeLayout fails here with
      // ClassCastException only when every child is present.
      RelativeLayout fragmentUploadPhotoContainer = (RelativeLayout) rootView;

      // Reached only when no lookup broke out, which is what guarantees the non-null fields.
      return new FragmentUploadPhotoBinding((RelativeLayout) rootView, activityPhotoButtons,
          activityPhotoCameraButton, activityPhotoContainer, activityPhotoCount,
          activityPhotoProgress, activityPhotoScroller, activityPhotoUploadButton,
          fragmentUploadPhotoContainer);
    }
    // id holds the identifier of the lookup that failed, and getResourceName turns it into the
    // readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
