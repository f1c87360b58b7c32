/*
 * Binds the uploads-cases layout: a FrameLayout root that also fills the container field, plus
 * four required children including a RecyclerView and a SwipeRefreshLayout. The inflate overloads
 * inflate the layout and pass the root to bind. Bind casts the root first, then looks the children
 * up in order and throws with the resource name of the first one missing. A holder is built only
 * when all four are found.
 */
package com.lanbedex.citizenframeworklib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.citizenframeworklib.R;

public final class FragmentUploadsCasesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, taken from the root by a cast rather than a lookup.
   */
  @NonNull
  public final FrameLayout fragmentUploadsCasesContainer;

  @NonNull
  public final FrameLayout fragmentUploadsCasesEmpty;

  @NonNull
  public final RecyclerView fragmentUploadsCasesList;

  @NonNull
  public final ProgressBar fragmentUploadsCasesProgressBar;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentUploadsCasesBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentUploadsCasesContainer,
      @NonNull FrameLayout fragmentUploadsCasesEmpty, @NonNull RecyclerView fragmentUploadsCasesList,
      @NonNull ProgressBar fragmentUploadsCasesProgressBar,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.fragmentUploadsCasesContainer = fragmentUploadsCasesContainer;
    this.fragmentUploadsCasesEmpty = fragmentUploadsCasesEmpty;
    this.fragmentUploadsCasesList = fragmentUploadsCasesList;
    this.fragmentUploadsCasesProgressBar = fragmentUploadsCasesProgressBar;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUploadsCasesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUploadsCasesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only to build the root's layout params; attaching is done below when asked,
    // and needs a non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_uploads_cases, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUploadsCasesBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      // Unlike the photo and document-type bindings, this cast runs before any lookup, so a root
      // that is not a FrameLayout throws ClassCastException before a child is checked. id is still
      // unset here, but every break below comes after id is assigned.
      FrameLayout fragmentUploadsCasesContainer = (FrameLayout) rootView;

      // Worked case: if this frame is found but the list is missing, id is
      // fragment_uploads_cases_list when the break runs, the last two lookups are skipped, and
      // only the list is named.
      id = R.id.fragment_uploads_cases_empty;
      FrameLayout fragmentUploadsCasesEmpty = ViewBindings.findChildViewById(rootView, id);
      if (fragmentUploadsCasesEmpty == null) {
        break missingId;
      }

      id = R.id.fragment_uploads_cases_list;
      // Assigning the lookup result to RecyclerView casts it, so a view with this id of another
      // class throws ClassCastException rather than being reported missing.
      RecyclerView fragmentUploadsCasesList = ViewBindings.findChildViewById(rootView, id);
      if (fragmentUploadsCasesList == null) {
        break missingId;
      }

      id = R.id.fragment_uploads_cases_progress_bar;
      ProgressBar fragmentUploadsCasesProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentUploadsCasesProgressBar == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // All four lookups succeeded; the root is passed twice, once as the private root and once as
      // the container field.
      return new FragmentUploadsCasesBinding((FrameLayout) rootView,
          fragmentUploadsCasesContainer, fragmentUploadsCasesEmpty, fragmentUploadsCasesList,
          fragmentUploadsCasesProgressBar, swipeRefreshLayout);
    }
    // id still holds the failed lookup's identifier, which getResourceName turns into the name
    // shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
