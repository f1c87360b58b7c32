/*
 * Binds the person search result list layout: a RelativeLayout root holding a RecyclerView, an
 * empty-state RelativeLayout with its message TextView, and a ProgressBar. bind finds the four
 * views in a fixed order and wraps them with the root; the first one absent stops the lookups and
 * becomes the exception message. The inflate overloads build the tree and pass it straight to
 * bind, so the same check runs whether the caller inflates or binds an existing view.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;

public final class FragmentPersonSearchResultListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView fragmentPersonSearchResultList;

  @NonNull
  public final RelativeLayout fragmentPersonSearchResultListEmpty;

  @NonNull
  public final TextView fragmentPersonSearchResultListEmptyMessage;

  @NonNull
  public final ProgressBar fragmentPersonSearchResultListProgress;

  private FragmentPersonSearchResultListBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView fragmentPersonSearchResultList,
      @NonNull RelativeLayout fragmentPersonSearchResultListEmpty,
      @NonNull TextView fragmentPersonSearchResultListEmptyMessage,
      @NonNull ProgressBar fragmentPersonSearchResultListProgress) {
    this.rootView = rootView;
    this.fragmentPersonSearchResultList = fragmentPersonSearchResultList;
    this.fragmentPersonSearchResultListEmpty = fragmentPersonSearchResultListEmpty;
    this.fragmentPersonSearchResultListEmptyMessage = fragmentPersonSearchResultListEmptyMessage;
    this.fragmentPersonSearchResultListProgress = fragmentPersonSearchResultListProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonSearchResultListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonSearchResultListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false picks up the parent's layout parameters without adding the view,
    // which the branch below does only when asked and then needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_person_search_result_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonSearchResultListBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that failed to resolve.
    int id;
    missingId: {
      // Order matters for errors: with both the list and the progress bar absent, the thrown
      // message names fragment_person_search_result_list.
      id = R.id.fragment_person_search_result_list;
      RecyclerView fragmentPersonSearchResultList = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPersonSearchResultList == null) {
        break missingId;
      }

      id = R.id.fragment_person_search_result_list_empty;
      RelativeLayout fragmentPersonSearchResultListEmpty = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPersonSearchResultListEmpty == null) {
        break missingId;
      }

      id = R.id.fragment_person_search_result_list_empty_message;
      // The lookup is typed only by this assignment; a view of another class under this ID throws
      // ClassCastException instead of the missing-ID error.
      TextView fragmentPersonSearchResultListEmptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPersonSearchResultListEmptyMessage == null) {
        break missingId;
      }

      id = R.id.fragment_person_search_result_list_progress;
      ProgressBar fragmentPersonSearchResultListProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPersonSearchResultListProgress == null) {
        break missingId;
      }

      // All four views were found, so the one failure left here is a root that is not a
      // RelativeLayout.
      return new FragmentPersonSearchResultListBinding((RelativeLayout) rootView,
          fragmentPersonSearchResultList, fragmentPersonSearchResultListEmpty,
          fragmentPersonSearchResultListEmptyMessage, fragmentPersonSearchResultListProgress);
    }
    // The message then reads Missing required view with ID: followed by text such as
    // package:id/fragment_person_search_result_list_progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
