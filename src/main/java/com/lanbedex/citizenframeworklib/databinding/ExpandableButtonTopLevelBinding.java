/*
 * Wraps the expandable_button_top_level layout, whose root is a Button, so the binding has just
 * that one view. Both inflate overloads create the layout and end in bind, which only checks and
 * casts the root.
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

public final class ExpandableButtonTopLevelBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  private ExpandableButtonTopLevelBinding(@NonNull Button rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandableButtonTopLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpandableButtonTopLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the root is added by addView, which needs a non-null parent;
    // otherwise parent, if given, only supplies layout params.
    View root = inflater.inflate(R.layout.expandable_button_top_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandableButtonTopLevelBinding bind(@NonNull View rootView) {
    // Needed because casting null succeeds; without it a null root would be stored. Roots that are
    // not Buttons throw ClassCastException at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    Button view = (Button) rootView;
    return new ExpandableButtonTopLevelBinding(view);
  }
}
