/*
 * Wraps the submitted-form-details layout, whose root is a LinearLayout, so callers reach it
 * through typed fields instead of lookups. Both inflate overloads inflate the layout and pass the
 * root to bind, which casts it and builds the holder with no child lookups; bind can also be
 * called on a view inflated elsewhere.
 */
package com.lanbedex.citizenframeworklib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanbedex.citizenframeworklib.R;

public final class FragmentSubmittedFormDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because the layout's root itself carries this id, so bind fills both
   * fields from a single cast.
   */
  @NonNull
  public final LinearLayout submittedFormDetails;

  private FragmentSubmittedFormDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout submittedFormDetails) {
    this.rootView = rootView;
    this.submittedFormDetails = submittedFormDetails;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubmittedFormDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubmittedFormDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it, while attaching is left to
    // the flag below; attachToParent true needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.fragment_submitted_form_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubmittedFormDetailsBinding bind(@NonNull View rootView) {
    // The annotation is not enforced at run time, so a null argument is rejected here with a
    // message naming it, before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout submittedFormDetails = (LinearLayout) rootView;
    return new FragmentSubmittedFormDetailsBinding((LinearLayout) rootView, submittedFormDetails);
  }
}
