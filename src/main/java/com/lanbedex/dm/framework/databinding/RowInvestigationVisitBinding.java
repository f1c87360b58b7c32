/*
 * Wraps the row_investigation_visit layout, whose root is a FrameLayout, and exposes twelve of its
 * views. These are the address, days, distance, case reference, clients and time text views, a
 * case image and a DogEaredTriangleView. It also exposes four layouts: the allegations container,
 * the bottom section, the appointment section and the details section. Both inflate overloads pass
 * the inflated tree to bind, which resolves every view by id in a fixed order before the
 * constructor runs. A missing view stops binding with that view's resource name, so no field is
 * ever null.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.views.DogEaredTriangleView;

public final class RowInvestigationVisitBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView rowAddress;

  @NonNull
  public final LinearLayout rowInvestigationAllegationsContainer;

  @NonNull
  public final RelativeLayout rowInvestigationBottom;

  @NonNull
  public final TextView rowInvestigationDays;

  @NonNull
  public final TextView rowInvestigationDistance;

  @NonNull
  public final RelativeLayout rowVisitAppointment;

  @NonNull
  public final ImageView rowVisitCaseImage;

  @NonNull
  public final TextView rowVisitCaseReference;

  @NonNull
  public final TextView rowVisitClients;

  @NonNull
  public final LinearLayout rowVisitDetails;

  @NonNull
  public final DogEaredTriangleView rowVisitDogEar;

  @NonNull
  public final TextView rowVisitTime;

  private RowInvestigationVisitBinding(@NonNull FrameLayout rootView,
      @NonNull TextView rowAddress,
      @NonNull LinearLayout rowInvestigationAllegationsContainer,
      @NonNull RelativeLayout rowInvestigationBottom, @NonNull TextView rowInvestigationDays,
      @NonNull TextView rowInvestigationDistance, @NonNull RelativeLayout rowVisitAppointment,
      @NonNull ImageView rowVisitCaseImage, @NonNull TextView rowVisitCaseReference,
      @NonNull TextView rowVisitClients, @NonNull LinearLayout rowVisitDetails,
      @NonNull DogEaredTriangleView rowVisitDogEar, @NonNull TextView rowVisitTime) {
    this.rootView = rootView;
    this.rowAddress = rowAddress;
    this.rowInvestigationAllegationsContainer = rowInvestigationAllegationsContainer;
    this.rowInvestigationBottom = rowInvestigationBottom;
    this.rowInvestigationDays = rowInvestigationDays;
    this.rowInvestigationDistance = rowInvestigationDistance;
    this.rowVisitAppointment = rowVisitAppointment;
    this.rowVisitCaseImage = rowVisitCaseImage;
    this.rowVisitCaseReference = rowVisitCaseReference;
    this.rowVisitClients = rowVisitClients;
    this.rowVisitDetails = rowVisitDetails;
    this.rowVisitDogEar = rowVisitDogEar;
    this.rowVisitTime = rowVisitTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowInvestigationVisitBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent: the root stays detached and gets no
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowInvestigationVisitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; it is added to below and must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.row_investigation_visit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowInvestigationVisitBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // Twelve lookups run in this order, from the address down to the time. The first one that
      // returns null ends the block, so only that view's id is reported even if later ones are
      // also missing.
      id = R.id.row_address;
      TextView rowAddress = ViewBindings.findChildViewById(rootView, id);
      if (rowAddress == null) {
        break missingId;
      }

      id = R.id.row_investigation_allegations_container;
      // Each result is narrowed to the declared type on assignment, so a view of another class
      // under this id throws ClassCastException rather than being reported as missing.
      LinearLayout rowInvestigationAllegationsContainer = ViewBindings.findChildViewById(rootView, id);
      if (rowInvestigationAllegationsContainer == null) {
        break missingId;
      }

      id = R.id.row_investigation_bottom;
      RelativeLayout rowInvestigationBottom = ViewBindings.findChildViewById(rootView, id);
      if (rowInvestigationBottom == null) {
        break missingId;
      }

      id = R.id.row_investigation_days;
      TextView rowInvestigationDays = ViewBindings.findChildViewById(rootView, id);
      if (rowInvestigationDays == null) {
        break missingId;
      }

      id = R.id.row_investigation_distance;
      TextView rowInvestigationDistance = ViewBindings.findChildViewById(rootView, id);
      if (rowInvestigationDistance == null) {
        break missingId;
      }

      id = R.id.row_visit_appointment;
      RelativeLayout rowVisitAppointment = ViewBindings.findChildViewById(rootView, id);
      if (rowVisitAppointment == null) {
        break missingId;
      }

      id = R.id.row_visit_case_image;
      ImageView rowVisitCaseImage = ViewBindings.findChildViewById(rootView, id);
      if (rowVisitCaseImage == null) {
        break missingId;
      }

      id = R.id.row_visit_case_reference;
      TextView rowVisitCaseReference = ViewBindings.findChildViewById(rootView, id);
      if (rowVisitCaseReference == null) {
        break missingId;
      }

      id = R.id.row_visit_clients;
      TextView rowVisitClients = ViewBindings.findChildViewById(rootView, id);
      if (rowVisitClients == null) {
        break missingId;
      }

      id = R.id.row_visit_details;
      LinearLayout rowVisitDetails = ViewBindings.findChildViewById(rootView, id);
      if (rowVisitDetails == null) {
        break missingId;
      }

      id = R.id.row_visit_dog_ear;
      // The dog-ear id must point at a DogEaredTriangleView, not just any view, for this
      // assignment to succeed.
      DogEaredTriangleView rowVisitDogEar = ViewBindings.findChildViewById(rootView, id);
      if (rowVisitDogEar == null) {
        break missingId;
      }

      id = R.id.row_visit_time;
      TextView rowVisitTime = ViewBindings.findChildViewById(rootView, id);
      if (rowVisitTime == null) {
        break missingId;
      }

      // Every lookup succeeded; the cast requires the layout's top element to be a FrameLayout.
      return new RowInvestigationVisitBinding((FrameLayout) rootView, rowAddress,
          rowInvestigationAllegationsContainer, rowInvestigationBottom, rowInvestigationDays,
          rowInvestigationDistance, rowVisitAppointment, rowVisitCaseImage, rowVisitCaseReference,
          rowVisitClients, rowVisitDetails, rowVisitDogEar, rowVisitTime);
    }
    // id holds the id of the first lookup that returned null, and getResourceName turns it into
    // the readable name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
