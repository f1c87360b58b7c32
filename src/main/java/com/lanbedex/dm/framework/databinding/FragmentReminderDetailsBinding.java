/*
 * Binds the reminder details layout, a LinearLayout whose seven child views (date, delete,
 * divider, done, edit, reference and text) are found by ID under the root. bind tries them in that
 * order; the first failure jumps out of the labeled block and is reported by resource name, while
 * success yields a binding holding every view plus the root. The two inflate overloads only create
 * the view tree and then call bind.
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

public final class FragmentReminderDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fragmentReminderDetailsDate;

  @NonNull
  public final TextView fragmentReminderDetailsDelete;

  @NonNull
  public final View fragmentReminderDetailsDivider;

  @NonNull
  public final TextView fragmentReminderDetailsDone;

  @NonNull
  public final TextView fragmentReminderDetailsEdit;

  @NonNull
  public final TextView fragmentReminderDetailsReference;

  @NonNull
  public final TextView fragmentReminderDetailsText;

  private FragmentReminderDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView fragmentReminderDetailsDate,
      @NonNull TextView fragmentReminderDetailsDelete, @NonNull View fragmentReminderDetailsDivider,
      @NonNull TextView fragmentReminderDetailsDone,
      @NonNull TextView fragmentReminderDetailsEdit,
      @NonNull TextView fragmentReminderDetailsReference,
      @NonNull TextView fragmentReminderDetailsText) {
    this.rootView = rootView;
    this.fragmentReminderDetailsDate = fragmentReminderDetailsDate;
    this.fragmentReminderDetailsDelete = fragmentReminderDetailsDelete;
    this.fragmentReminderDetailsDivider = fragmentReminderDetailsDivider;
    this.fragmentReminderDetailsDone = fragmentReminderDetailsDone;
    this.fragmentReminderDetailsEdit = fragmentReminderDetailsEdit;
    this.fragmentReminderDetailsReference = fragmentReminderDetailsReference;
    this.fragmentReminderDetailsText = fragmentReminderDetailsText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReminderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReminderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent's layout parameters apply through this call even when nothing is attached; with
    // attachToParent true, a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_reminder_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReminderDetailsBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that failed to resolve.
    int id;
    missingId: {
      // Lookups follow the alphabetical order of the IDs, so with several views missing the error
      // names the first in that order.
      id = R.id.fragment_reminder_details_date;
      // Each TextView lookup casts by assignment, so a view of another class under its ID throws
      // ClassCastException here rather than the missing-ID error.
      TextView fragmentReminderDetailsDate = ViewBindings.findChildViewById(rootView, id);
      if (fragmentReminderDetailsDate == null) {
        break missingId;
      }

      id = R.id.fragment_reminder_details_delete;
      TextView fragmentReminderDetailsDelete = ViewBindings.findChildViewById(rootView, id);
      if (fragmentReminderDetailsDelete == null) {
        break missingId;
      }

      id = R.id.fragment_reminder_details_divider;
      // Typed as plain View, so unlike the TextView lookups around it any view class is accepted
      // and only absence can stop it.
      View fragmentReminderDetailsDivider = ViewBindings.findChildViewById(rootView, id);
      if (fragmentReminderDetailsDivider == null) {
        break missingId;
      }

      id = R.id.fragment_reminder_details_done;
      TextView fragmentReminderDetailsDone = ViewBindings.findChildViewById(rootView, id);
      if (fragmentReminderDetailsDone == null) {
        break missingId;
      }

      id = R.id.fragment_reminder_details_edit;
      // Reaching this lookup means date through done were all found, since each earlier lookup
      // must pass first.
      TextView fragmentReminderDetailsEdit = ViewBindings.findChildViewById(rootView, id);
      if (fragmentReminderDetailsEdit == null) {
        break missingId;
      }

      id = R.id.fragment_reminder_details_reference;
      TextView fragmentReminderDetailsReference = ViewBindings.findChildViewById(rootView, id);
      if (fragmentReminderDetailsReference == null) {
        break missingId;
      }

      id = R.id.fragment_reminder_details_text;
      TextView fragmentReminderDetailsText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentReminderDetailsText == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; a root that is not a LinearLayout still fails
      // this cast.
      return new FragmentReminderDetailsBinding((LinearLayout) rootView,
          fragmentReminderDetailsDate, fragmentReminderDetailsDelete,
          fragmentReminderDetailsDivider, fragmentReminderDetailsDone,
          fragmentReminderDetailsEdit, fragmentReminderDetailsReference,
          fragmentReminderDetailsText);
    }
    // For example, a missing divider gives text ending in id/fragment_reminder_details_divider
    // after the Missing required view with ID: prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
