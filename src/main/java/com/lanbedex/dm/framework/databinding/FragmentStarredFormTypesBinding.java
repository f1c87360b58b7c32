/*
 * Binds the starred form types layout, a FrameLayout root holding an empty-state CaptionView, a
 * RecyclerView list and a ProgressBar. bind looks the three up in that order and either returns a
 * binding of all three plus the root or throws naming the first absent ID. The inflate overloads
 * create the tree and delegate to bind.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.views.CaptionView;

public final class FragmentStarredFormTypesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CaptionView fragmentStarredFormTypesEmpty;

  @NonNull
  public final RecyclerView fragmentStarredFormTypesList;

  @NonNull
  public final ProgressBar fragmentStarredFormTypesProgress;

  private FragmentStarredFormTypesBinding(@NonNull FrameLayout rootView,
      @NonNull CaptionView fragmentStarredFormTypesEmpty,
      @NonNull RecyclerView fragmentStarredFormTypesList,
      @NonNull ProgressBar fragmentStarredFormTypesProgress) {
    this.rootView = rootView;
    this.fragmentStarredFormTypesEmpty = fragmentStarredFormTypesEmpty;
    this.fragmentStarredFormTypesList = fragmentStarredFormTypesList;
    this.fragmentStarredFormTypesProgress = fragmentStarredFormTypesProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStarredFormTypesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStarredFormTypesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the view is added by hand below, so a true
    // flag with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_starred_form_types, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStarredFormTypesBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that failed to resolve.
    int id;
    missingId: {
      // With several views missing, the error names the empty caption first, then the list, then
      // the progress bar, following this lookup order.
      id = R.id.fragment_starred_form_types_empty;
      CaptionView fragmentStarredFormTypesEmpty = ViewBindings.findChildViewById(rootView, id);
      if (fragmentStarredFormTypesEmpty == null) {
        break missingId;
      }

      id = R.id.fragment_starred_form_types_list;
      // A view of another class under this ID fails the assignment with ClassCastException, not
      // the missing-ID error.
      RecyclerView fragmentStarredFormTypesList = ViewBindings.findChildViewById(rootView, id);
      if (fragmentStarredFormTypesList == null) {
        break missingId;
      }

      id = R.id.fragment_starred_form_types_progress;
      ProgressBar fragmentStarredFormTypesProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentStarredFormTypesProgress == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new FragmentStarredFormTypesBinding((FrameLayout) rootView,
          fragmentStarredFormTypesEmpty, fragmentStarredFormTypesList,
          fragmentStarredFormTypesProgress);
    }
    // For example, a missing progress bar gives a message ending in
    // id/fragment_starred_form_types_progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
