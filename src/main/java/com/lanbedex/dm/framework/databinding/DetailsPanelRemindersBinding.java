/*
 * Wraps a reminders row whose root is a LinearLayout holding a required date text and a required
 * reminder text. bind finds both children by id, checking the date first, and throws a
 * NullPointerException naming the first id it cannot find.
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

public final class DetailsPanelRemindersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView reminderDate;

  @NonNull
  public final TextView reminderText;

  private DetailsPanelRemindersBinding(@NonNull LinearLayout rootView,
      @NonNull TextView reminderDate, @NonNull TextView reminderText) {
    this.rootView = rootView;
    this.reminderDate = reminderDate;
    this.reminderText = reminderText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsPanelRemindersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsPanelRemindersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the LinearLayout row is returned, then adds it to parent only
    // on request; parent must be non-null in that case.
    View root = inflater.inflate(R.layout.details_panel_reminders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsPanelRemindersBinding bind(@NonNull View rootView) {
    int id;
    // When both views are missing, only reminder_date is reported, since it is checked first.
    missingId: {
      id = R.id.reminder_date;
      TextView reminderDate = ViewBindings.findChildViewById(rootView, id);
      if (reminderDate == null) {
        break missingId;
      }

      id = R.id.reminder_text;
      TextView reminderText = ViewBindings.findChildViewById(rootView, id);
      if (reminderText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a check; any other root type throws
      // ClassCastException.
      return new DetailsPanelRemindersBinding((LinearLayout) rootView, reminderDate, reminderText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
