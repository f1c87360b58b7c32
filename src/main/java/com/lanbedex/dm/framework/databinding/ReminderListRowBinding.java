/*
 * Binds the reminder_list_row layout into a holder with three TextViews, a CircleImageView and the
 * RelativeLayout root. inflate builds the tree and defers to bind, which resolves the children in
 * a fixed order and stops at the first one that is absent. The reminderRow field is not looked up
 * by id: it is the root itself, so reminderRow and getRoot return the same object.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.views.CircleImageView;

public final class ReminderListRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView reminderCaseReference;

  @NonNull
  public final TextView reminderDate;

  @NonNull
  public final TextView reminderDescription;

  @NonNull
  public final RelativeLayout reminderRow;

  @NonNull
  public final CircleImageView reminderRowImage;

  private ReminderListRowBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView reminderCaseReference, @NonNull TextView reminderDate,
      @NonNull TextView reminderDescription, @NonNull RelativeLayout reminderRow,
      @NonNull CircleImageView reminderRowImage) {
    this.rootView = rootView;
    this.reminderCaseReference = reminderCaseReference;
    this.reminderDate = reminderDate;
    this.reminderDescription = reminderDescription;
    this.reminderRow = reminderRow;
    this.reminderRowImage = reminderRowImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReminderListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReminderListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.reminder_list_row, parent, false);
    if (attachToParent) {
      // addView appends the row at the end of parent, using the layout params the inflater derived
      // from parent; parent must be non-null on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReminderListRowBinding bind(@NonNull View rootView) {
    // On a missing view, the id being looked up is reported in the exception.
    int id;
    missingId: {
      // Lookups run in the order case reference, date, description, image. If both date and image
      // are missing, the exception names reminder_date, because the first failure ends the block.
      id = R.id.reminder_case_reference;
      TextView reminderCaseReference = ViewBindings.findChildViewById(rootView, id);
      if (reminderCaseReference == null) {
        break missingId;
      }

      id = R.id.reminder_date;
      TextView reminderDate = ViewBindings.findChildViewById(rootView, id);
      if (reminderDate == null) {
        break missingId;
      }

      id = R.id.reminder_description;
      TextView reminderDescription = ViewBindings.findChildViewById(rootView, id);
      if (reminderDescription == null) {
        break missingId;
      }

      // The root doubles as reminderRow, so no lookup or missing-view failure is possible here; a
      // root that is not a RelativeLayout throws ClassCastException rather than the missing-view
      // exception.
      RelativeLayout reminderRow = (RelativeLayout) rootView;

      id = R.id.reminder_row_image;
      CircleImageView reminderRowImage = ViewBindings.findChildViewById(rootView, id);
      if (reminderRowImage == null) {
        break missingId;
      }

      return new ReminderListRowBinding((RelativeLayout) rootView, reminderCaseReference,
          reminderDate, reminderDescription, reminderRow, reminderRowImage);
    }
    // Reached only through a break, when id still holds the resource id whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
