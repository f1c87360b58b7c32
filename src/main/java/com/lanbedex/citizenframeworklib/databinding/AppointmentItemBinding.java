/*
 * Holds typed references to the views in the appointment_item layout. The layout is a CardView
 * with action buttons and their row, header, subheader, body, clients and notes text, a
 * ProgressImageView and a Google Maps MapView. inflate creates the tree and delegates to bind,
 * which finds the ten children by ID in a fixed order and builds the holder only when all are
 * present. Otherwise it throws, naming the first ID that was not found. The holder has no
 * behaviour of its own beyond returning the root and exposing these final fields.
 */
package com.lanbedex.citizenframeworklib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.dm.framework.views.ProgressImageView;
import com.google.android.gms.maps.MapView;

public final class AppointmentItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button appointmentActionFirst;

  @NonNull
  public final Button appointmentActionSecond;

  @NonNull
  public final LinearLayout appointmentActionsRow;

  @NonNull
  public final TextView appointmentBody;

  @NonNull
  public final TextView appointmentClients;

  @NonNull
  public final TextView appointmentHeader;

  @NonNull
  public final ProgressImageView appointmentImage;

  /**
   * Only the reference is stored here; the holder calls none of the MapView lifecycle methods.
   */
  @NonNull
  public final MapView appointmentMap;

  @NonNull
  public final TextView appointmentNotes;

  @NonNull
  public final TextView appointmentSubheader;

  /**
   * Private, so bind is the only caller, and every field it receives has already passed a null
   * check.
   */
  private AppointmentItemBinding(@NonNull CardView rootView,
      @NonNull Button appointmentActionFirst, @NonNull Button appointmentActionSecond,
      @NonNull LinearLayout appointmentActionsRow, @NonNull TextView appointmentBody,
      @NonNull TextView appointmentClients, @NonNull TextView appointmentHeader,
      @NonNull ProgressImageView appointmentImage, @NonNull MapView appointmentMap,
      @NonNull TextView appointmentNotes, @NonNull TextView appointmentSubheader) {
    this.rootView = rootView;
    this.appointmentActionFirst = appointmentActionFirst;
    this.appointmentActionSecond = appointmentActionSecond;
    this.appointmentActionsRow = appointmentActionsRow;
    this.appointmentBody = appointmentBody;
    this.appointmentClients = appointmentClients;
    this.appointmentHeader = appointmentHeader;
    this.appointmentImage = appointmentImage;
    this.appointmentMap = appointmentMap;
    this.appointmentNotes = appointmentNotes;
    this.appointmentSubheader = appointmentSubheader;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AppointmentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and false, so the card has no parent layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppointmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the returned root is the card itself. A true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.appointment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppointmentItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, the message names exactly the view
      // that was missing.
      id = R.id.appointment_action_first;
      Button appointmentActionFirst = ViewBindings.findChildViewById(rootView, id);
      if (appointmentActionFirst == null) {
        break missingId;
      }

      id = R.id.appointment_action_second;
      Button appointmentActionSecond = ViewBindings.findChildViewById(rootView, id);
      if (appointmentActionSecond == null) {
        break missingId;
      }

      id = R.id.appointment_actions_row;
      LinearLayout appointmentActionsRow = ViewBindings.findChildViewById(rootView, id);
      if (appointmentActionsRow == null) {
        break missingId;
      }

      id = R.id.appointment_body;
      TextView appointmentBody = ViewBindings.findChildViewById(rootView, id);
      if (appointmentBody == null) {
        break missingId;
      }

      id = R.id.appointment_clients;
      TextView appointmentClients = ViewBindings.findChildViewById(rootView, id);
      if (appointmentClients == null) {
        break missingId;
      }

      id = R.id.appointment_header;
      TextView appointmentHeader = ViewBindings.findChildViewById(rootView, id);
      if (appointmentHeader == null) {
        break missingId;
      }

      // Looked up as a ProgressImageView, so the layout must declare that view type at this ID for
      // callers to use it as that type.
      id = R.id.appointment_image;
      ProgressImageView appointmentImage = ViewBindings.findChildViewById(rootView, id);
      if (appointmentImage == null) {
        break missingId;
      }

      // The MapView is required like any other child. A layout without appointment_map makes bind
      // throw, even though the map is not needed to show the other views.
      id = R.id.appointment_map;
      MapView appointmentMap = ViewBindings.findChildViewById(rootView, id);
      if (appointmentMap == null) {
        break missingId;
      }

      id = R.id.appointment_notes;
      TextView appointmentNotes = ViewBindings.findChildViewById(rootView, id);
      if (appointmentNotes == null) {
        break missingId;
      }

      id = R.id.appointment_subheader;
      TextView appointmentSubheader = ViewBindings.findChildViewById(rootView, id);
      if (appointmentSubheader == null) {
        break missingId;
      }

      // The root is cast to CardView only after all ten lookups succeed, so a wrong root type
      // surfaces as ClassCastException, not as a missing-view error.
      return new AppointmentItemBinding((CardView) rootView, appointmentActionFirst,
          appointmentActionSecond, appointmentActionsRow, appointmentBody, appointmentClients,
          appointmentHeader, appointmentImage, appointmentMap, appointmentNotes,
          appointmentSubheader);
    }
    // For example, if appointment_notes is absent, id still holds its value here and the message
    // ends in id/appointment_notes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
