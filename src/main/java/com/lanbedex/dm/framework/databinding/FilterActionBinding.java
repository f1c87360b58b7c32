/*
 * Inflates the filter_action layout and binds its LinearLayout root and the filter_action_text
 * TextView inside it. Both inflate overloads pass the new root to bind. bind returns the holder
 * when the text view is found and otherwise throws a NullPointerException naming the missing ID.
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

/**
 * A view binding class for the filter_action.xml layout file.
 *
 * See https://developer.android.com/topic/libraries/view-binding for more information.
 */
public final class FilterActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView filterActionText;

  private FilterActionBinding(@NonNull LinearLayout rootView, @NonNull TextView filterActionText) {
    this.rootView = rootView;
    this.filterActionText = filterActionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterActionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the XML root's layout attributes are not applied until the view is added to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root itself; bind would mis-cast parent.
    View root = inflater.inflate(R.layout.filter_action, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterActionBinding bind(@NonNull View rootView) {
    // id holds the first view ID that could not be found.
    int id;
    // id is kept outside the block so the error path after it can name the missing view.
    missingId: {
      id = R.id.filter_action_text;
      TextView filterActionText = ViewBindings.findChildViewById(rootView, id);
      if (filterActionText == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless rootView is a LinearLayout.
      return new FilterActionBinding((LinearLayout) rootView, filterActionText);
    }
    // Converts the failing ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
