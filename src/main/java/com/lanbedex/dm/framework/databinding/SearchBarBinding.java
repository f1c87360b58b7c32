/*
 * Binds the search bar layout, whose root is the custom SearchBar view, to its focus-grabber
 * container, clear button and text input. inflate creates the views and hands the root to bind.
 * bind resolves the three children and fails with a NullPointerException naming the first id it
 * cannot find. Because the root is cast to SearchBar, bind needs a SearchBar root that holds all
 * three ids.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.views.SearchBar;

public final class SearchBarBinding implements ViewBinding {
  @NonNull
  private final SearchBar rootView;

  @NonNull
  public final LinearLayout focusGrabber;

  @NonNull
  public final ImageButton searchBarClearButton;

  @NonNull
  public final EditText searchBarInput;

  private SearchBarBinding(@NonNull SearchBar rootView, @NonNull LinearLayout focusGrabber,
      @NonNull ImageButton searchBarClearButton, @NonNull EditText searchBarInput) {
    this.rootView = rootView;
    this.focusGrabber = focusGrabber;
    this.searchBarClearButton = searchBarClearButton;
    this.searchBarInput = searchBarInput;
  }

  @Override
  @NonNull
  public SearchBar getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Root layout parameters come from the parent if one is passed. The view is attached only
    // through the addView call below, which requires a parent when attachToParent is true.
    View root = inflater.inflate(R.layout.search_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBarBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id left in "id" for the error below.
    int id;
    missingId: {
      // The lookup order sets which id the error names: with both the grabber and the input
      // missing, focus_grabber is reported.
      id = R.id.focus_grabber;
      LinearLayout focusGrabber = ViewBindings.findChildViewById(rootView, id);
      if (focusGrabber == null) {
        break missingId;
      }

      id = R.id.search_bar_clear_button;
      ImageButton searchBarClearButton = ViewBindings.findChildViewById(rootView, id);
      if (searchBarClearButton == null) {
        break missingId;
      }

      id = R.id.search_bar_input;
      EditText searchBarInput = ViewBindings.findChildViewById(rootView, id);
      if (searchBarInput == null) {
        break missingId;
      }

      // A root that is not a SearchBar fails here with a ClassCastException, after all three
      // children were already found.
      return new SearchBarBinding((SearchBar) rootView, focusGrabber, searchBarClearButton,
          searchBarInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
