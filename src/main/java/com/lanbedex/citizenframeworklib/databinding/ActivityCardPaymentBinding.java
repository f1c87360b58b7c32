/*
 * Wraps the activity_card_payment layout, exposing its button and preview container under a
 * LinearLayout root. bind finds both children by ID in order and throws a NullPointerException
 * naming the first absent one, so a layout missing either view never yields a partial binding.
 * inflate inflates the layout without attaching it and adds the root to the parent only when
 * attachToParent is true.
 */
package com.lanbedex.citizenframeworklib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.citizenframeworklib.R;

public final class ActivityCardPaymentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button activityCardPaymentManual;

  @NonNull
  public final FrameLayout previewContainer;

  private ActivityCardPaymentBinding(@NonNull LinearLayout rootView,
      @NonNull Button activityCardPaymentManual, @NonNull FrameLayout previewContainer) {
    this.rootView = rootView;
    this.activityCardPaymentManual = activityCardPaymentManual;
    this.previewContainer = previewContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCardPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCardPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_card_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCardPaymentBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it names the view that was not found.
    // If the button exists but preview_container does not, the error reports preview_container.
    missingId: {
      id = R.id.activity_card_payment_manual;
      Button activityCardPaymentManual = ViewBindings.findChildViewById(rootView, id);
      if (activityCardPaymentManual == null) {
        break missingId;
      }

      id = R.id.preview_container;
      FrameLayout previewContainer = ViewBindings.findChildViewById(rootView, id);
      if (previewContainer == null) {
        break missingId;
      }

      // Both children are non-null at this point, matching the @NonNull fields; the root itself
      // must be a LinearLayout for the cast to succeed.
      return new ActivityCardPaymentBinding((LinearLayout) rootView, activityCardPaymentManual,
          previewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
