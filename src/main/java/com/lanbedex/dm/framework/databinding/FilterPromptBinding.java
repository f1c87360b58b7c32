/*
 * Wraps the filter_prompt layout, whose entire content is a single Button root with no bound
 * children. The inflate overloads create that Button, and bind only null-checks and casts it.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanbedex.dm.framework.R;

/**
 * A view binding class for the filter_prompt.xml layout file.
 *
 * See https://developer.android.com/topic/libraries/view-binding for more information.
 */
public final class FilterPromptBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  private FilterPromptBinding(@NonNull Button rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterPromptBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the Button's XML layout attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the Button itself is returned, not parent.
    View root = inflater.inflate(R.layout.filter_prompt, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterPromptBinding bind(@NonNull View rootView) {
    // A null view fails here with the message rootView before the cast is attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No children are looked up; a view that is not a Button throws ClassCastException.
    return new FilterPromptBinding((Button) rootView);
  }
}
