/*
 * Binds the storyboard layout: a RelativeLayout root with a ProgressBar, a RecyclerView, an
 * included app bar and an empty-state TextView. bind looks these up in order, wraps the app bar
 * view in its own AppBarBinding, and returns a holder of all of them, or throws naming the first
 * ID not found. The inflate overloads build the tree and pass it to bind.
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

public final class FragmentStoryboardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A nested binding over the included toolbar view; callers reach its views through this object
   * rather than through a view field.
   */
  @NonNull
  public final AppBarBinding storyboardToolbar;

  @NonNull
  public final TextView wordsAndPicturesEmpty;

  private FragmentStoryboardBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar progress, @NonNull RecyclerView recyclerView,
      @NonNull AppBarBinding storyboardToolbar, @NonNull TextView wordsAndPicturesEmpty) {
    this.rootView = rootView;
    this.progress = progress;
    this.recyclerView = recyclerView;
    this.storyboardToolbar = storyboardToolbar;
    this.wordsAndPicturesEmpty = wordsAndPicturesEmpty;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoryboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoryboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true and a null parent, addView below throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_storyboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoryboardBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that failed to resolve.
    int id;
    missingId: {
      id = R.id.progress;
      // A missing progress bar is reported before any other, since it is looked up first.
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.storyboard_toolbar;
      View storyboardToolbar = ViewBindings.findChildViewById(rootView, id);
      if (storyboardToolbar == null) {
        break missingId;
      }
      // The nested binding is built before the last lookup, and any exception from
      // AppBarBinding.bind passes through uncaught instead of the missing-ID message.
      AppBarBinding binding_storyboardToolbar = AppBarBinding.bind(storyboardToolbar);

      id = R.id.words_and_pictures_empty;
      TextView wordsAndPicturesEmpty = ViewBindings.findChildViewById(rootView, id);
      if (wordsAndPicturesEmpty == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException at this cast.
      return new FragmentStoryboardBinding((RelativeLayout) rootView, progress, recyclerView,
          binding_storyboardToolbar, wordsAndPicturesEmpty);
    }
    // For example, a missing empty-state view yields text ending in id/words_and_pictures_empty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
