/*
 * Binds the toolbar spinner layout: a FrameLayout root holding a Spinner and an included view that
 * is itself wrapped by a DownloadIconBinding. inflate builds the views and calls bind. bind finds
 * the spinner, then finds the included view and passes it to DownloadIconBinding.bind, so
 * toolbarSpinnerEmpty is a nested binding rather than a plain view.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;

public final class ToolbarSpinnerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Spinner toolbarSpinner;

  /**
   * Nested binding for the included view with the toolbar_spinner_empty id; its views are reached
   * through this object's own fields.
   */
  @NonNull
  public final DownloadIconBinding toolbarSpinnerEmpty;

  private ToolbarSpinnerBinding(@NonNull FrameLayout rootView, @NonNull Spinner toolbarSpinner,
      @NonNull DownloadIconBinding toolbarSpinnerEmpty) {
    this.rootView = rootView;
    this.toolbarSpinner = toolbarSpinner;
    this.toolbarSpinnerEmpty = toolbarSpinnerEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toolbar_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarSpinnerBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id left in "id" for the error below.
    int id;
    missingId: {
      id = R.id.toolbar_spinner;
      Spinner toolbarSpinner = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSpinner == null) {
        break missingId;
      }

      id = R.id.toolbar_spinner_empty;
      // Found as a plain View because only its presence is checked here; the typed wrapping
      // happens in DownloadIconBinding.bind on the next line.
      View toolbarSpinnerEmpty = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSpinnerEmpty == null) {
        break missingId;
      }
      // Any exception thrown inside DownloadIconBinding.bind leaves this method unchanged, since
      // only the two null checks here lead to the missing-id error below.
      DownloadIconBinding binding_toolbarSpinnerEmpty = DownloadIconBinding.bind(toolbarSpinnerEmpty);

      return new ToolbarSpinnerBinding((FrameLayout) rootView, toolbarSpinner,
          binding_toolbarSpinnerEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
