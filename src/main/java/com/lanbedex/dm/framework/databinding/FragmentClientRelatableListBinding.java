/*
 * Wraps the client relatable list layout, resolving its app bar, progress bar, list and toolbar
 * into final fields once, so later code avoids repeated lookups. inflate builds
 * fragment_client_relatable_list and hands the root to bind. bind checks the four children in
 * order and throws a NullPointerException with the resource name of the first missing id. The root
 * must be a RelativeLayout.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentClientRelatableListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout fragmentClientRelatableListAppBar;

  @NonNull
  public final ProgressBar fragmentClientRelatableListProgress;

  @NonNull
  public final RecyclerView fragmentClientRelatableListRecyclerview;

  /**
   * This is the androidx Toolbar, not android.widget.Toolbar; the lookup's cast relies on the
   * layout using the androidx class.
   */
  @NonNull
  public final Toolbar toolbar;

  private FragmentClientRelatableListBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout fragmentClientRelatableListAppBar,
      @NonNull ProgressBar fragmentClientRelatableListProgress,
      @NonNull RecyclerView fragmentClientRelatableListRecyclerview, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.fragmentClientRelatableListAppBar = fragmentClientRelatableListAppBar;
    this.fragmentClientRelatableListProgress = fragmentClientRelatableListProgress;
    this.fragmentClientRelatableListRecyclerview = fragmentClientRelatableListRecyclerview;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClientRelatableListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the caller decides where the returned root
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClientRelatableListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_client_relatable_list, parent, false);
    // With attachToParent true, the view is added as the parent's last child; parent must then be
    // non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClientRelatableListBinding bind(@NonNull View rootView) {
    int id;
    // On any null, break jumps past the return to the throw, with id left on the failing view.
    missingId: {
      id = R.id.fragment_client_relatable_list_app_bar;
      AppBarLayout fragmentClientRelatableListAppBar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentClientRelatableListAppBar == null) {
        break missingId;
      }

      id = R.id.fragment_client_relatable_list_progress;
      ProgressBar fragmentClientRelatableListProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentClientRelatableListProgress == null) {
        break missingId;
      }

      id = R.id.fragment_client_relatable_list_recyclerview;
      RecyclerView fragmentClientRelatableListRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (fragmentClientRelatableListRecyclerview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // All four children were found; the root cast fails with ClassCastException if the layout's
      // top view is not a RelativeLayout.
      return new FragmentClientRelatableListBinding((RelativeLayout) rootView,
          fragmentClientRelatableListAppBar, fragmentClientRelatableListProgress,
          fragmentClientRelatableListRecyclerview, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
