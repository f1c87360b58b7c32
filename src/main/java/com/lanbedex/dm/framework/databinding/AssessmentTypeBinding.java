/*
 * Wraps the assessment_type layout, whose root is a Spinner with no bound children, so bind only
 * casts the root and keeps it for getRoot(); the inflate overloads inflate the layout and hand it
 * to bind.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanbedex.dm.framework.R;

public final class AssessmentTypeBinding implements ViewBinding {
  @NonNull
  private final Spinner rootView;

  private AssessmentTypeBinding(@NonNull Spinner rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Spinner getRoot() {
    return rootView;
  }

  @NonNull
  public static AssessmentTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssessmentTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.assessment_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssessmentTypeBinding bind(@NonNull View rootView) {
    // The explicit check turns a null root into a NullPointerException named rootView before the
    // cast. A root that is not a Spinner fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AssessmentTypeBinding((Spinner) rootView);
  }
}
