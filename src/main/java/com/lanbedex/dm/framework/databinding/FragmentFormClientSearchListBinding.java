/*
 * Binds the fragment_form_client_search_list layout to typed fields: a LinearLayout root with a
 * CaptionView, a ClearableEditText, a CardView, a RecyclerView and a progress bar. The inflate
 * overloads build the tree and delegate to bind, which finds the five children by id in order and
 * builds the instance only when all are present. A missing child stops the search at once and
 * raises a NullPointerException naming that child's resource, so a partly filled binding is never
 * returned.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.views.CaptionView;
import com.lanbedex.dm.framework.views.ClearableEditText;

public final class FragmentFormClientSearchListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CaptionView activityClientSearchEmpty;

  @NonNull
  public final ClearableEditText activityClientSearchFilter;

  @NonNull
  public final CardView activityClientSearchFilterCard;

  @NonNull
  public final RecyclerView activityClientSearchList;

  @NonNull
  public final ProgressBar fragmentClientSearchLocalProgress;

  /**
   * Private: instances come only from bind, which checks each argument for null before calling it.
   */
  private FragmentFormClientSearchListBinding(@NonNull LinearLayout rootView,
      @NonNull CaptionView activityClientSearchEmpty,
      @NonNull ClearableEditText activityClientSearchFilter,
      @NonNull CardView activityClientSearchFilterCard,
      @NonNull RecyclerView activityClientSearchList,
      @NonNull ProgressBar fragmentClientSearchLocalProgress) {
    this.rootView = rootView;
    this.activityClientSearchEmpty = activityClientSearchEmpty;
    this.activityClientSearchFilter = activityClientSearchFilter;
    this.activityClientSearchFilterCard = activityClientSearchFilterCard;
    this.activityClientSearchList = activityClientSearchList;
    this.fragmentClientSearchLocalProgress = fragmentClientSearchLocalProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFormClientSearchListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFormClientSearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only to build LayoutParams for the root. Attaching happens below
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_form_client_search_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFormClientSearchListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the same order as the fields, and id is assigned before each one. If the
    // CardView is missing, the block exits with id at activity_client_search_filter_card, and the
    // list and progress bar are never checked.
    missingId: {
      id = R.id.activity_client_search_empty;
      CaptionView activityClientSearchEmpty = ViewBindings.findChildViewById(rootView, id);
      if (activityClientSearchEmpty == null) {
        break missingId;
      }

      id = R.id.activity_client_search_filter;
      ClearableEditText activityClientSearchFilter = ViewBindings.findChildViewById(rootView, id);
      if (activityClientSearchFilter == null) {
        break missingId;
      }

      id = R.id.activity_client_search_filter_card;
      CardView activityClientSearchFilterCard = ViewBindings.findChildViewById(rootView, id);
      if (activityClientSearchFilterCard == null) {
        break missingId;
      }

      id = R.id.activity_client_search_list;
      RecyclerView activityClientSearchList = ViewBindings.findChildViewById(rootView, id);
      if (activityClientSearchList == null) {
        break missingId;
      }

      id = R.id.fragment_client_search_local_progress;
      ProgressBar fragmentClientSearchLocalProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentClientSearchLocalProgress == null) {
        break missingId;
      }

      // All five children exist here; the cast throws ClassCastException if the layout root is not
      // a LinearLayout.
      return new FragmentFormClientSearchListBinding((LinearLayout) rootView,
          activityClientSearchEmpty, activityClientSearchFilter, activityClientSearchFilterCard,
          activityClientSearchList, fragmentClientSearchLocalProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
