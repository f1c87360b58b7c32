/*
 * Gives typed access to the actionbar_button layout: a LinearLayout root holding one required
 * TextView. inflate builds the tree from the layout and hands it to bind, which looks the text
 * view up by id. A returned binding therefore has both fields set, and a layout without the text
 * view fails with a NullPointerException naming its id.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;

public final class ActionbarButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actionbarButtonText;

  private ActionbarButtonBinding(@NonNull LinearLayout rootView,
      @NonNull TextView actionbarButtonText) {
    this.rootView = rootView;
    this.actionbarButtonText = actionbarButtonText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionbarButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionbarButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching the view while still using the parent for layout
    // parameters.
    View root = inflater.inflate(R.layout.actionbar_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionbarButtonBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its id can be reported.
    int id;
    missingId: {
      id = R.id.actionbar_button_text;
      TextView actionbarButtonText = ViewBindings.findChildViewById(rootView, id);
      if (actionbarButtonText == null) {
        break missingId;
      }

      return new ActionbarButtonBinding((LinearLayout) rootView, actionbarButtonText);
    }
    // Turns the numeric id into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
