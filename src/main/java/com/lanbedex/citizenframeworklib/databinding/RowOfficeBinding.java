/*
 * Binds the row_office layout, whose root is a RelativeLayout, to three text views for the
 * address, distance and title. inflate builds the tree and calls bind. bind looks the views up in
 * that order and throws a NullPointerException naming the first missing id.
 */
package com.lanbedex.citizenframeworklib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.citizenframeworklib.R;

public final class RowOfficeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView officeAddress;

  @NonNull
  public final TextView officeDistance;

  @NonNull
  public final TextView officeTitle;

  private RowOfficeBinding(@NonNull RelativeLayout rootView, @NonNull TextView officeAddress,
      @NonNull TextView officeDistance, @NonNull TextView officeTitle) {
    this.rootView = rootView;
    this.officeAddress = officeAddress;
    this.officeDistance = officeDistance;
    this.officeTitle = officeTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowOfficeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowOfficeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, inflate returns the row root itself. The manual addView that
    // follows runs only on request and needs parent to be non-null.
    View root = inflater.inflate(R.layout.row_office, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowOfficeBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // Address is checked first, then distance, then title. If only office_title is missing, the
      // message names office_title.
      id = R.id.office_address;
      TextView officeAddress = ViewBindings.findChildViewById(rootView, id);
      if (officeAddress == null) {
        break missingId;
      }

      id = R.id.office_distance;
      TextView officeDistance = ViewBindings.findChildViewById(rootView, id);
      if (officeDistance == null) {
        break missingId;
      }

      id = R.id.office_title;
      TextView officeTitle = ViewBindings.findChildViewById(rootView, id);
      if (officeTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new RowOfficeBinding((RelativeLayout) rootView, officeAddress, officeDistance,
          officeTitle);
    }
    // After a break, id still names the failed lookup, which is converted to its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
