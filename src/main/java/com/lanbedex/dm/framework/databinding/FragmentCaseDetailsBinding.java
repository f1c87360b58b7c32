/*
 * Binds the case details layout: inflate builds fragment_case_details, and bind resolves its four
 * required children by id before constructing the holder. A missing child makes bind throw a
 * NullPointerException carrying the resource name of the first id not found, so a returned binding
 * has no null fields. The root must be a RelativeLayout, which getRoot then returns.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.views.CircleImageView;

public final class FragmentCaseDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout caseDetailsImageContainer;

  @NonNull
  public final ProgressBar caseDetailsProgress;

  @NonNull
  public final CircleImageView fragmentCaseDetailsImage;

  @NonNull
  public final LinearLayout fragmentDetailsCustom;

  private FragmentCaseDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout caseDetailsImageContainer, @NonNull ProgressBar caseDetailsProgress,
      @NonNull CircleImageView fragmentCaseDetailsImage,
      @NonNull LinearLayout fragmentDetailsCustom) {
    this.rootView = rootView;
    this.caseDetailsImageContainer = caseDetailsImageContainer;
    this.caseDetailsProgress = caseDetailsProgress;
    this.fragmentCaseDetailsImage = fragmentCaseDetailsImage;
    this.fragmentDetailsCustom = fragmentDetailsCustom;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCaseDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, so the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCaseDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; addView below does the attaching. Asking to
    // attach with a null parent calls addView on null.
    View root = inflater.inflate(R.layout.fragment_case_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCaseDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order; the first null breaks to the throw with id still set to that view's
    // id.
    missingId: {
      id = R.id.case_details_image_container;
      LinearLayout caseDetailsImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (caseDetailsImageContainer == null) {
        break missingId;
      }

      id = R.id.case_details_progress;
      ProgressBar caseDetailsProgress = ViewBindings.findChildViewById(rootView, id);
      if (caseDetailsProgress == null) {
        break missingId;
      }

      id = R.id.fragment_case_details_image;
      CircleImageView fragmentCaseDetailsImage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCaseDetailsImage == null) {
        break missingId;
      }

      id = R.id.fragment_details_custom;
      LinearLayout fragmentDetailsCustom = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDetailsCustom == null) {
        break missingId;
      }

      // The unchecked cast throws ClassCastException if bind is given a root that is not a
      // RelativeLayout.
      return new FragmentCaseDetailsBinding((RelativeLayout) rootView, caseDetailsImageContainer,
          caseDetailsProgress, fragmentCaseDetailsImage, fragmentDetailsCustom);
    }
    // Converts the id to its resource name, so the exception message identifies the layout child
    // rather than showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
