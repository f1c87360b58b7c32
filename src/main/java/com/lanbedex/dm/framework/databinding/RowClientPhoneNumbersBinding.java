/*
 * Wraps one phone-number row whose root is a LinearLayout and which holds three TextViews. inflate
 * builds the row_client_phone_numbers layout and delegates to bind. bind checks each child id in
 * turn and either returns a fully populated binding or throws a NullPointerException that names
 * the first id it could not find.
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

public final class RowClientPhoneNumbersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView rowClientPhoneDescription;

  @NonNull
  public final TextView rowClientPhoneLabel;

  @NonNull
  public final TextView rowClientPhoneNumber;

  private RowClientPhoneNumbersBinding(@NonNull LinearLayout rootView,
      @NonNull TextView rowClientPhoneDescription, @NonNull TextView rowClientPhoneLabel,
      @NonNull TextView rowClientPhoneNumber) {
    this.rootView = rootView;
    this.rowClientPhoneDescription = rowClientPhoneDescription;
    this.rowClientPhoneLabel = rowClientPhoneLabel;
    this.rowClientPhoneNumber = rowClientPhoneNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowClientPhoneNumbersBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the same as inflating with a null parent and no attach. The caller then decides
    // where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowClientPhoneNumbersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets it supply layout params. The manual addView that
    // follows needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.row_client_phone_numbers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowClientPhoneNumbersBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The order is description, label, number. If label and number are both absent, label is
      // reported because it is checked first.
      id = R.id.row_client_phone_description;
      TextView rowClientPhoneDescription = ViewBindings.findChildViewById(rootView, id);
      if (rowClientPhoneDescription == null) {
        break missingId;
      }

      id = R.id.row_client_phone_label;
      TextView rowClientPhoneLabel = ViewBindings.findChildViewById(rootView, id);
      if (rowClientPhoneLabel == null) {
        break missingId;
      }

      id = R.id.row_client_phone_number;
      TextView rowClientPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (rowClientPhoneNumber == null) {
        break missingId;
      }

      // The three TextViews are all found at this point. The cast still requires the root itself
      // to be a LinearLayout, and any other root type throws ClassCastException.
      return new RowClientPhoneNumbersBinding((LinearLayout) rootView, rowClientPhoneDescription,
          rowClientPhoneLabel, rowClientPhoneNumber);
    }
    // The id of the first missing child is converted to its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
