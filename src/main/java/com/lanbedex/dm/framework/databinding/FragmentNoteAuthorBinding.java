/*
 * Wraps a layout whose top view is one TextView, which the binding keeps twice, as the root and as
 * the named field. Both inflate overloads load the layout and hand it to bind, which checks for
 * null and casts.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanbedex.dm.framework.R;

public final class FragmentNoteAuthorBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView fragmentNoteAuthor;

  private FragmentNoteAuthorBinding(@NonNull TextView rootView,
      @NonNull TextView fragmentNoteAuthor) {
    this.rootView = rootView;
    this.fragmentNoteAuthor = fragmentNoteAuthor;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoteAuthorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoteAuthorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters here; attaching happens below, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_note_author, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoteAuthorBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is done here, and a root that is not a TextView throws ClassCastException.
    TextView fragmentNoteAuthor = (TextView) rootView;

    return new FragmentNoteAuthorBinding((TextView) rootView, fragmentNoteAuthor);
  }
}
