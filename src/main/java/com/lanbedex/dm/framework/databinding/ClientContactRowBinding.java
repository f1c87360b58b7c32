/*
 * Gives typed access to the seven children of a contact row under a RelativeLayout root: name,
 * details, reference and email texts, an email icon, a round photo view and a phone number list.
 * Callers inflate the row and may attach it to a parent; bind then looks up each child by ID. All
 * seven are required, so a layout lacking any of them fails at bind time rather than leaving a
 * null field.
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
import com.lanbedex.dm.framework.views.CircleImageView;
import com.lanbedex.dm.framework.views.PhoneNumberList;

public final class ClientContactRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView caseMemberDetails;

  @NonNull
  public final CircleImageView caseMemberPhotoWithInitials;

  @NonNull
  public final TextView caseMemberReference;

  @NonNull
  public final TextView caseMemberRowEmail;

  @NonNull
  public final ImageView caseMemberRowEmailIcon;

  @NonNull
  public final TextView caseMemberRowName;

  @NonNull
  public final PhoneNumberList caseMemberRowPhoneList;

  /**
   * Private so that instances come only from bind, which passes a non-null view for every
   * argument.
   */
  private ClientContactRowBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView caseMemberDetails, @NonNull CircleImageView caseMemberPhotoWithInitials,
      @NonNull TextView caseMemberReference, @NonNull TextView caseMemberRowEmail,
      @NonNull ImageView caseMemberRowEmailIcon, @NonNull TextView caseMemberRowName,
      @NonNull PhoneNumberList caseMemberRowPhoneList) {
    this.rootView = rootView;
    this.caseMemberDetails = caseMemberDetails;
    this.caseMemberPhotoWithInitials = caseMemberPhotoWithInitials;
    this.caseMemberReference = caseMemberReference;
    this.caseMemberRowEmail = caseMemberRowEmail;
    this.caseMemberRowEmailIcon = caseMemberRowEmailIcon;
    this.caseMemberRowName = caseMemberRowName;
    this.caseMemberRowPhoneList = caseMemberRowPhoneList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClientContactRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClientContactRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // root is the inflated row itself, never the parent. With attachToParent true the row is then
    // appended to parent, keeping the params the inflater derived from it. A null parent at that
    // point throws NullPointerException.
    View root = inflater.inflate(R.layout.client_contact_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClientContactRowBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in alphabetical order of field name. id is reassigned before each lookup so
    // that, after a break, it names the view that was not found.
    missingId: {
      id = R.id.case_member_details;
      TextView caseMemberDetails = ViewBindings.findChildViewById(rootView, id);
      if (caseMemberDetails == null) {
        break missingId;
      }

      id = R.id.case_member_photo_with_initials;
      // findChildViewById searches the views below rootView, so the photo view need not be a
      // direct child of the row.
      CircleImageView caseMemberPhotoWithInitials = ViewBindings.findChildViewById(rootView, id);
      if (caseMemberPhotoWithInitials == null) {
        break missingId;
      }

      id = R.id.case_member_reference;
      TextView caseMemberReference = ViewBindings.findChildViewById(rootView, id);
      if (caseMemberReference == null) {
        break missingId;
      }

      id = R.id.case_member_row_email;
      TextView caseMemberRowEmail = ViewBindings.findChildViewById(rootView, id);
      if (caseMemberRowEmail == null) {
        break missingId;
      }

      id = R.id.case_member_row_email_icon;
      ImageView caseMemberRowEmailIcon = ViewBindings.findChildViewById(rootView, id);
      if (caseMemberRowEmailIcon == null) {
        break missingId;
      }

      id = R.id.case_member_row_name;
      TextView caseMemberRowName = ViewBindings.findChildViewById(rootView, id);
      if (caseMemberRowName == null) {
        break missingId;
      }

      id = R.id.case_member_row_phone_list;
      PhoneNumberList caseMemberRowPhoneList = ViewBindings.findChildViewById(rootView, id);
      if (caseMemberRowPhoneList == null) {
        break missingId;
      }

      return new ClientContactRowBinding((RelativeLayout) rootView, caseMemberDetails,
          caseMemberPhotoWithInitials, caseMemberReference, caseMemberRowEmail,
          caseMemberRowEmailIcon, caseMemberRowName, caseMemberRowPhoneList);
    }
    // For example, if case_member_row_email is absent, id still holds R.id.case_member_row_email
    // and the message ends with its name in package:id/entry form. An ID with no matching resource
    // would make getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
