/*
 * Wraps the fragment_form_client_search_remote layout, whose LinearLayout root is itself the only
 * bound view. bind performs no child lookups, so the public field and getRoot return the same
 * object.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanbedex.dm.framework.R;

public final class FragmentFormClientSearchRemoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout fragmentFormClientSearchRemoteForm;

  private FragmentFormClientSearchRemoteBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fragmentFormClientSearchRemoteForm) {
    this.rootView = rootView;
    this.fragmentFormClientSearchRemoteForm = fragmentFormClientSearchRemoteForm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFormClientSearchRemoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFormClientSearchRemoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_form_client_search_remote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFormClientSearchRemoteBinding bind(@NonNull View rootView) {
    // Casting null succeeds silently, so without this check the binding would be built with null
    // fields; a null root fails here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The form field is the root itself; the cast throws ClassCastException if the root is not a
    // LinearLayout.
    LinearLayout fragmentFormClientSearchRemoteForm = (LinearLayout) rootView;

    return new FragmentFormClientSearchRemoteBinding((LinearLayout) rootView,
        fragmentFormClientSearchRemoteForm);
  }
}
