/*
 * Binds a layout whose root is a ScrollView holding one DMEditText, found by ID and kept as
 * activityVisitNotesField. inflate creates the tree and hands it to bind, and bind either returns
 * the binding or throws naming the absent ID.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;

import org.raltalor.collect.android.views.DMEditText;

public final class FragmentNoteTextFieldBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final DMEditText activityVisitNotesField;

  private FragmentNoteTextFieldBinding(@NonNull ScrollView rootView,
      @NonNull DMEditText activityVisitNotesField) {
    this.rootView = rootView;
    this.activityVisitNotesField = activityVisitNotesField;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoteTextFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoteTextFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_note_text_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoteTextFieldBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is left by a return on success or a break on failure, so the code after it
    // runs only with id set to the ID that was not found.
    missingId: {
      id = R.id.activity_visit_notes_field;
      // A found view of another class fails on this assignment with ClassCastException.
      DMEditText activityVisitNotesField = ViewBindings.findChildViewById(rootView, id);
      if (activityVisitNotesField == null) {
        break missingId;
      }

      // A root that is not a ScrollView throws ClassCastException at this cast.
      return new FragmentNoteTextFieldBinding((ScrollView) rootView, activityVisitNotesField);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
