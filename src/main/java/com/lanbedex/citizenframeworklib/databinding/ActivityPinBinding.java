/*
 * Wraps an inflated activity_pin layout, which has a RelativeLayout root, and exposes its twelve
 * required descendant views as final fields. Screen code can then use the PIN entry field,
 * buttons, progress bar and result texts without doing its own lookups. Either inflate overload
 * produces the root view and hands it to bind. bind looks up each view by id in a fixed order and
 * either builds the binding through the private constructor or throws, naming the first id it
 * could not find. A binding exists only when every listed view was present.
 */
package com.lanbedex.citizenframeworklib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.citizenframeworklib.R;

public final class ActivityPinBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot. No public field refers to it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field is set once in the constructor, and bind only reaches that constructor
   * after confirming that none of the twelve views is null.
   */
  @NonNull
  public final LinearLayout activityPinButtons;

  @NonNull
  public final Button activityPinCancel;

  @NonNull
  public final EditText activityPinEdittext;

  @NonNull
  public final TextView activityPinHeading;

  @NonNull
  public final TextView activityPinLabel;

  @NonNull
  public final Button activityPinNext;

  @NonNull
  public final ProgressBar activityPinProgress;

  @NonNull
  public final TextView activityPinResultBody;

  @NonNull
  public final TextView activityPinResultHeading;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final Toolbar toolbar;

  private ActivityPinBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout activityPinButtons, @NonNull Button activityPinCancel,
      @NonNull EditText activityPinEdittext, @NonNull TextView activityPinHeading,
      @NonNull TextView activityPinLabel, @NonNull Button activityPinNext,
      @NonNull ProgressBar activityPinProgress, @NonNull TextView activityPinResultBody,
      @NonNull TextView activityPinResultHeading, @NonNull FrameLayout contentFrame,
      @NonNull CoordinatorLayout coordinator, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.activityPinButtons = activityPinButtons;
    this.activityPinCancel = activityPinCancel;
    this.activityPinEdittext = activityPinEdittext;
    this.activityPinHeading = activityPinHeading;
    this.activityPinLabel = activityPinLabel;
    this.activityPinNext = activityPinNext;
    this.activityPinProgress = activityPinProgress;
    this.activityPinResultBody = activityPinResultBody;
    this.activityPinResultHeading = activityPinResultHeading;
    this.contentFrame = contentFrame;
    this.coordinator = coordinator;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPinBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated without parent-derived layout parameters and left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout root rather than the parent. The parent
    // still supplies layout parameters, and attaching happens on the next lines.
    View root = inflater.inflate(R.layout.activity_pin, parent, false);
    // A true attachToParent requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPinBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // Labeled block: a failed lookup breaks out while id still names the view being sought.
    // Falling through to the return inside means every lookup succeeded.
    missingId: {
      // Each id is assigned before its lookup, which is what lets the error path report the right
      // name.
      id = R.id.activity_pin_buttons;
      LinearLayout activityPinButtons = ViewBindings.findChildViewById(rootView, id);
      if (activityPinButtons == null) {
        break missingId;
      }

      id = R.id.activity_pin_cancel;
      Button activityPinCancel = ViewBindings.findChildViewById(rootView, id);
      if (activityPinCancel == null) {
        break missingId;
      }

      id = R.id.activity_pin_edittext;
      EditText activityPinEdittext = ViewBindings.findChildViewById(rootView, id);
      if (activityPinEdittext == null) {
        break missingId;
      }

      id = R.id.activity_pin_heading;
      TextView activityPinHeading = ViewBindings.findChildViewById(rootView, id);
      if (activityPinHeading == null) {
        break missingId;
      }

      id = R.id.activity_pin_label;
      TextView activityPinLabel = ViewBindings.findChildViewById(rootView, id);
      if (activityPinLabel == null) {
        break missingId;
      }

      id = R.id.activity_pin_next;
      Button activityPinNext = ViewBindings.findChildViewById(rootView, id);
      if (activityPinNext == null) {
        break missingId;
      }

      id = R.id.activity_pin_progress;
      ProgressBar activityPinProgress = ViewBindings.findChildViewById(rootView, id);
      if (activityPinProgress == null) {
        break missingId;
      }

      id = R.id.activity_pin_result_body;
      TextView activityPinResultBody = ViewBindings.findChildViewById(rootView, id);
      if (activityPinResultBody == null) {
        break missingId;
      }

      id = R.id.activity_pin_result_heading;
      TextView activityPinResultHeading = ViewBindings.findChildViewById(rootView, id);
      if (activityPinResultHeading == null) {
        break missingId;
      }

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

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only here, after all twelve lookups. A root that is not a RelativeLayout
      // passes every lookup and then throws ClassCastException at this point.
      return new ActivityPinBinding((RelativeLayout) rootView, activityPinButtons,
          activityPinCancel, activityPinEdittext, activityPinHeading, activityPinLabel,
          activityPinNext, activityPinProgress, activityPinResultBody, activityPinResultHeading,
          contentFrame, coordinator, toolbar);
    }
    // Example: with every view present except activity_pin_next, the first five lookups succeed,
    // id is set to R.id.activity_pin_next, and the sixth lookup returns null. The message names
    // that id, and the progress bar, result texts, frames and toolbar are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view is reported as a NullPointerException whose message carries the full
    // resource name from getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
