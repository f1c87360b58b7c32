/*
 * Wraps the form-types screen, a FrameLayout root holding a grid, a progress bar, an empty-state
 * text and a search-empty caption, and exposes each as a final field. Both inflate overloads
 * inflate R.layout.fragment_form_types and pass the root to bind. bind looks up every child and
 * either builds the binding or throws. Callers keep the binding, use getRoot as the content view
 * and read the child fields directly.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.views.CaptionView;

public final class FragmentFormTypesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView fragmentAssessmentGrid;

  @NonNull
  public final ProgressBar fragmentAssessmentTypesProgress;

  @NonNull
  public final TextView fragmentFormTypesEmpty;

  @NonNull
  public final CaptionView fragmentFormTypesSearchEmpty;

  private FragmentFormTypesBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView fragmentAssessmentGrid,
      @NonNull ProgressBar fragmentAssessmentTypesProgress, @NonNull TextView fragmentFormTypesEmpty,
      @NonNull CaptionView fragmentFormTypesSearchEmpty) {
    this.rootView = rootView;
    this.fragmentAssessmentGrid = fragmentAssessmentGrid;
    this.fragmentAssessmentTypesProgress = fragmentAssessmentTypesProgress;
    this.fragmentFormTypesEmpty = fragmentFormTypesEmpty;
    this.fragmentFormTypesSearchEmpty = fragmentFormTypesSearchEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFormTypesBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach means the root's layout params are resolved without a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFormTypesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, and attaching is done by hand afterward, so bind always receives
    // the layout's own root rather than the parent. When attachToParent is true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_form_types, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFormTypesBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after a break it still holds the id of the first
    // child that was not found.
    int id;
    missingId: {
      id = R.id.fragment_assessment_grid;
      RecyclerView fragmentAssessmentGrid = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAssessmentGrid == null) {
        break missingId;
      }

      id = R.id.fragment_assessment_types_progress;
      ProgressBar fragmentAssessmentTypesProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAssessmentTypesProgress == null) {
        break missingId;
      }

      id = R.id.fragment_form_types_empty;
      TextView fragmentFormTypesEmpty = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFormTypesEmpty == null) {
        break missingId;
      }

      id = R.id.fragment_form_types_search_empty;
      CaptionView fragmentFormTypesSearchEmpty = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFormTypesSearchEmpty == null) {
        break missingId;
      }

      // All four children were found, so construction proceeds; the cast throws ClassCastException
      // if the root is not a FrameLayout.
      return new FragmentFormTypesBinding((FrameLayout) rootView, fragmentAssessmentGrid,
          fragmentAssessmentTypesProgress, fragmentFormTypesEmpty, fragmentFormTypesSearchEmpty);
    }
    // For example, if fragment_form_types_empty is absent, id holds that resource and
    // getResourceName gives a "package:id/fragment_form_types_empty" style name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
