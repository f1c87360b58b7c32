/*
 * Wraps the expandable_button_sub_option layout, whose root is itself a Button. The binding
 * therefore holds that single view and needs no lookups by id. inflate creates the layout and
 * passes the root to bind.
 */
package com.lanbedex.citizenframeworklib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanbedex.citizenframeworklib.R;

public final class ExpandableButtonSubOptionBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  private ExpandableButtonSubOptionBinding(@NonNull Button rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandableButtonSubOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpandableButtonSubOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by inflate, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.expandable_button_sub_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandableButtonSubOptionBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would be stored; a root
    // that is not a Button fails at the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    Button view = (Button) rootView;
    return new ExpandableButtonSubOptionBinding(view);
  }
}
