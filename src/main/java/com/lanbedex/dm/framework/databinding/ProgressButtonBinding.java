/*
 * Holds typed references to the views of the progress_button layout: a LinearLayout root, a Button
 * and a CircleProgress. The inflate overloads create the view tree and hand it to bind, which
 * looks up each child by id and builds the immutable holder. Every binding therefore passes
 * through bind's checks, whichever factory made it. Callers then read the public final fields and
 * getRoot, and nothing is looked up again.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.views.CircleProgress;

public final class ProgressButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button progresButtonText;

  @NonNull
  public final CircleProgress progressButtonProgress;

  private ProgressButtonBinding(@NonNull LinearLayout rootView,
      @NonNull Button progresButtonText, @NonNull CircleProgress progressButtonProgress) {
    this.rootView = rootView;
    this.progresButtonText = progresButtonText;
    this.progressButtonProgress = progressButtonProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false, so parent only supplies layout params and attaching is
    // done explicitly below; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.progress_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressButtonBinding bind(@NonNull View rootView) {
    // On a missing view, the id being looked up is reported in the exception.
    int id;
    missingId: {
      id = R.id.progres_button_text;
      Button progresButtonText = ViewBindings.findChildViewById(rootView, id);
      if (progresButtonText == null) {
        break missingId;
      }

      id = R.id.progress_button_progress;
      CircleProgress progressButtonProgress = ViewBindings.findChildViewById(rootView, id);
      if (progressButtonProgress == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, and it is checked
      // only after both children were found.
      return new ProgressButtonBinding((LinearLayout) rootView, progresButtonText,
          progressButtonProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
