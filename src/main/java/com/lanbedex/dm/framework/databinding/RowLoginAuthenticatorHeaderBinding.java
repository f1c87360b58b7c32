/*
 * Inflates or wraps the row_login_authenticator_header layout and holds typed references to its
 * card root and its one text view. Both inflate overloads end in bind, which finds the text view
 * by ID and builds the holder, so every instance has both fields set.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;

public final class RowLoginAuthenticatorHeaderBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView rowLoginAuthenticatorHeaderText;

  /**
   * Private, so instances come only from bind, after the child view has been found.
   */
  private RowLoginAuthenticatorHeaderBinding(@NonNull CardView rootView,
      @NonNull TextView rowLoginAuthenticatorHeaderText) {
    this.rootView = rootView;
    this.rowLoginAuthenticatorHeaderText = rowLoginAuthenticatorHeaderText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowLoginAuthenticatorHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowLoginAuthenticatorHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater take layout parameters from it without
    // adding the view; the add below runs only when attachToParent is true and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.row_login_authenticator_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowLoginAuthenticatorHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view and reports its ID.
    int id;
    missingId: {
      id = R.id.row_login_authenticator_header_text;
      TextView rowLoginAuthenticatorHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (rowLoginAuthenticatorHeaderText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CardView; any other root type throws
      // ClassCastException here.
      return new RowLoginAuthenticatorHeaderBinding((CardView) rootView,
          rowLoginAuthenticatorHeaderText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
