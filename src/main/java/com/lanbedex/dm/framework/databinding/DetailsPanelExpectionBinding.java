/*
 * Wraps the expectations panel layout, a ScrollView holding one required EditText. bind looks that
 * EditText up by id and throws a NullPointerException naming the id when it is absent.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;

public final class DetailsPanelExpectionBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText dialogExpectationsSaveExpectations;

  private DetailsPanelExpectionBinding(@NonNull ScrollView rootView,
      @NonNull EditText dialogExpectationsSaveExpectations) {
    this.rootView = rootView;
    this.dialogExpectationsSaveExpectations = dialogExpectationsSaveExpectations;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsPanelExpectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsPanelExpectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and then adds the view by hand, so the panel's own root is returned; a
    // parent is required when attachToParent is true.
    View root = inflater.inflate(R.layout.details_panel_expection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsPanelExpectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is declared outside the labeled block so the error message below can still name it.
      id = R.id.dialog_expectations_save_expectations;
      EditText dialogExpectationsSaveExpectations = ViewBindings.findChildViewById(rootView, id);
      if (dialogExpectationsSaveExpectations == null) {
        break missingId;
      }

      // The root is cast to ScrollView without a check, so a different root type throws
      // ClassCastException.
      return new DetailsPanelExpectionBinding((ScrollView) rootView,
          dialogExpectationsSaveExpectations);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
