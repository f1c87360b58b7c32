/*
 * Wraps the payment_list_item layout, a CardView holding five TextViews and one Button, behind
 * typed final fields. Both inflate overloads build the layout and pass it to bind. bind looks up
 * the six children in a fixed order and either returns the holder or throws, naming the first id
 * that is absent.
 */
package com.lanbedex.citizenframeworklib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.citizenframeworklib.R;

public final class PaymentListItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView paymentAmount;

  /**
   * The only Button among the children. Every other field here is a TextView.
   */
  @NonNull
  public final Button paymentCalendar;

  @NonNull
  public final TextView paymentCustomData;

  @NonNull
  public final TextView paymentDate;

  @NonNull
  public final TextView paymentDescription;

  @NonNull
  public final TextView paymentStatus;

  private PaymentListItemBinding(@NonNull CardView rootView, @NonNull TextView paymentAmount,
      @NonNull Button paymentCalendar, @NonNull TextView paymentCustomData,
      @NonNull TextView paymentDate, @NonNull TextView paymentDescription,
      @NonNull TextView paymentStatus) {
    this.rootView = rootView;
    this.paymentAmount = paymentAmount;
    this.paymentCalendar = paymentCalendar;
    this.paymentCustomData = paymentCustomData;
    this.paymentDate = paymentDate;
    this.paymentDescription = paymentDescription;
    this.paymentStatus = paymentStatus;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies layout params without attaching, and addView attaches only when
    // asked, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.payment_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentListItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // The lookup order is amount, calendar, custom data, date, description, status, and the first
    // null one stops the block.
    missingId: {
      id = R.id.payment_amount;
      TextView paymentAmount = ViewBindings.findChildViewById(rootView, id);
      if (paymentAmount == null) {
        break missingId;
      }

      id = R.id.payment_calendar;
      // If the view with this id is not a Button, the assignment throws ClassCastException instead
      // of taking the missing-id path.
      Button paymentCalendar = ViewBindings.findChildViewById(rootView, id);
      if (paymentCalendar == null) {
        break missingId;
      }

      id = R.id.payment_custom_data;
      TextView paymentCustomData = ViewBindings.findChildViewById(rootView, id);
      if (paymentCustomData == null) {
        break missingId;
      }

      id = R.id.payment_date;
      TextView paymentDate = ViewBindings.findChildViewById(rootView, id);
      if (paymentDate == null) {
        break missingId;
      }

      id = R.id.payment_description;
      TextView paymentDescription = ViewBindings.findChildViewById(rootView, id);
      if (paymentDescription == null) {
        break missingId;
      }

      id = R.id.payment_status;
      TextView paymentStatus = ViewBindings.findChildViewById(rootView, id);
      if (paymentStatus == null) {
        break missingId;
      }

      // The CardView cast runs only after all six lookups succeed, and a root of another type
      // throws ClassCastException here.
      return new PaymentListItemBinding((CardView) rootView, paymentAmount, paymentCalendar,
          paymentCustomData, paymentDate, paymentDescription, paymentStatus);
    }
    // For example, if amount, calendar and custom data are found but payment_date is not, id holds
    // R.id.payment_date, and its name is reported, leaving description and status unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
