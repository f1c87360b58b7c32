/*
 * Holds typed views for one row of the phone number bottom sheet: a CircleImageView plus name and
 * type text views inside a ConstraintLayout root. The inflate overloads create the row, optionally
 * add it to a parent, and pass it to bind. bind finds the image, then the name, then the type,
 * stopping at the first absent ID.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.views.CircleImageView;

public final class PhoneNumberBottomSheetRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as the project's own CircleImageView, so the view with this ID in the layout must be
   * that class for the assignment from findChildViewById in bind to succeed.
   */
  @NonNull
  public final CircleImageView phoneNumberImage;

  @NonNull
  public final TextView phoneNumberRowName;

  @NonNull
  public final TextView phoneNumberRowType;

  private PhoneNumberBottomSheetRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView phoneNumberImage, @NonNull TextView phoneNumberRowName,
      @NonNull TextView phoneNumberRowType) {
    this.rootView = rootView;
    this.phoneNumberImage = phoneNumberImage;
    this.phoneNumberRowName = phoneNumberRowName;
    this.phoneNumberRowType = phoneNumberRowType;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneNumberBottomSheetRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneNumberBottomSheetRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the row itself is returned. Passing parent still gives the row
    // layout params compatible with parent.
    View root = inflater.inflate(R.layout.phone_number_bottom_sheet_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneNumberBottomSheetRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With the image missing, id is R.id.phone_number_image at the break and neither text view is
    // searched for.
    missingId: {
      id = R.id.phone_number_image;
      CircleImageView phoneNumberImage = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberImage == null) {
        break missingId;
      }

      id = R.id.phone_number_row_name;
      TextView phoneNumberRowName = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberRowName == null) {
        break missingId;
      }

      id = R.id.phone_number_row_type;
      TextView phoneNumberRowType = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberRowType == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the row's root is a ConstraintLayout.
      return new PhoneNumberBottomSheetRowBinding((ConstraintLayout) rootView, phoneNumberImage,
          phoneNumberRowName, phoneNumberRowType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
