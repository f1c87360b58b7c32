/*
 * Exposes the icon and number text of the phone_row layout on a RelativeLayout root. inflate
 * builds and optionally attaches the row, and bind resolves the two IDs in order. The private
 * constructor only stores what bind found, so every public field is non-null on any instance.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;

public final class PhoneRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView caseMemberPhoneRowIcon;

  @NonNull
  public final TextView caseMemberPhoneRowNumber;

  private PhoneRowBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView caseMemberPhoneRowIcon,
      @NonNull TextView caseMemberPhoneRowNumber) {
    this.rootView = rootView;
    this.caseMemberPhoneRowIcon = caseMemberPhoneRowIcon;
    this.caseMemberPhoneRowNumber = caseMemberPhoneRowNumber;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, giving a detached row.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.phone_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets one exit path report whichever lookup failed. id is updated before
    // each search, so a missing number view, for example, leaves id at
    // R.id.case_member_phone_row_number for the message below.
    missingId: {
      id = R.id.case_member_phone_row_icon;
      ImageView caseMemberPhoneRowIcon = ViewBindings.findChildViewById(rootView, id);
      if (caseMemberPhoneRowIcon == null) {
        break missingId;
      }

      id = R.id.case_member_phone_row_number;
      TextView caseMemberPhoneRowNumber = ViewBindings.findChildViewById(rootView, id);
      if (caseMemberPhoneRowNumber == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the row root is a RelativeLayout.
      return new PhoneRowBinding((RelativeLayout) rootView, caseMemberPhoneRowIcon,
          caseMemberPhoneRowNumber);
    }
    // Runs only after a break out of the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
