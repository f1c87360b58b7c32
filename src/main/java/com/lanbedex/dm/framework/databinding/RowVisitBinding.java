/*
 * Binds the visit row layout. It inflates the layout, then resolves eleven child views into public
 * final fields next to the FrameLayout root: the address and time texts, the case image, the
 * caution icon, the dog-ear marker and the caution anchor among them. Both inflate overloads go
 * through bind, which is also the entry point for a view inflated elsewhere. The private
 * constructor is called only from bind after every lookup has succeeded, so a binding either holds
 * all eleven children or is never created. Any child id missing from the view tree ends binding
 * with a NullPointerException that names the first absent id in lookup order.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.views.CircleImageView;
import com.lanbedex.dm.framework.views.DogEaredTriangleView;

/**
 * Keeps direct references so callers reach each row child without looking views up again, and
 * getRoot returns the FrameLayout the row layout inflates to.
 */
public final class RowVisitBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView rowAddress;

  @NonNull
  public final RelativeLayout rowVisitAppointment;

  @NonNull
  public final ImageView rowVisitCaseCaution;

  @NonNull
  public final CircleImageView rowVisitCaseImage;

  @NonNull
  public final TextView rowVisitCaseReference;

  @NonNull
  public final TextView rowVisitClients;

  @NonNull
  public final DogEaredTriangleView rowVisitDogEar;

  @NonNull
  public final TextView rowVisitExpectations;

  @NonNull
  public final RelativeLayout rowVisitImageContainer;

  @NonNull
  public final View rowVisitSpecialCautionAnchor;

  @NonNull
  public final TextView rowVisitTime;

  private RowVisitBinding(@NonNull FrameLayout rootView, @NonNull TextView rowAddress,
      @NonNull RelativeLayout rowVisitAppointment, @NonNull ImageView rowVisitCaseCaution,
      @NonNull CircleImageView rowVisitCaseImage, @NonNull TextView rowVisitCaseReference,
      @NonNull TextView rowVisitClients, @NonNull DogEaredTriangleView rowVisitDogEar,
      @NonNull TextView rowVisitExpectations, @NonNull RelativeLayout rowVisitImageContainer,
      @NonNull View rowVisitSpecialCautionAnchor, @NonNull TextView rowVisitTime) {
    this.rootView = rootView;
    this.rowAddress = rowAddress;
    this.rowVisitAppointment = rowVisitAppointment;
    this.rowVisitCaseCaution = rowVisitCaseCaution;
    this.rowVisitCaseImage = rowVisitCaseImage;
    this.rowVisitCaseReference = rowVisitCaseReference;
    this.rowVisitClients = rowVisitClients;
    this.rowVisitDogEar = rowVisitDogEar;
    this.rowVisitExpectations = rowVisitExpectations;
    this.rowVisitImageContainer = rowVisitImageContainer;
    this.rowVisitSpecialCautionAnchor = rowVisitSpecialCautionAnchor;
    this.rowVisitTime = rowVisitTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowVisitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowVisitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent passed here lends layout parameters to the root without attaching it. Attachment
    // happens only through addView below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.row_visit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowVisitBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id left in "id" for the error below.
    int id;
    missingId: {
      // The eleven lookups run in this order. If both the address and time views are absent, the
      // exception names row_address, because the first failure breaks out before later ids are
      // tried.
      id = R.id.row_address;
      TextView rowAddress = ViewBindings.findChildViewById(rootView, id);
      if (rowAddress == null) {
        break missingId;
      }

      id = R.id.row_visit_appointment;
      RelativeLayout rowVisitAppointment = ViewBindings.findChildViewById(rootView, id);
      if (rowVisitAppointment == null) {
        break missingId;
      }

      id = R.id.row_visit_case_caution;
      ImageView rowVisitCaseCaution = ViewBindings.findChildViewById(rootView, id);
      if (rowVisitCaseCaution == null) {
        break missingId;
      }

      id = R.id.row_visit_case_image;
      CircleImageView rowVisitCaseImage = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.row_visit_dog_ear;
      // findChildViewById is generic, so the type here, custom ones included, is inferred from the
      // assigned variable. A child with this id but of another type fails with a
      // ClassCastException rather than the missing-view error.
      DogEaredTriangleView rowVisitDogEar = ViewBindings.findChildViewById(rootView, id);
      if (rowVisitDogEar == null) {
        break missingId;
      }

      id = R.id.row_visit_expectations;
      TextView rowVisitExpectations = ViewBindings.findChildViewById(rootView, id);
      if (rowVisitExpectations == null) {
        break missingId;
      }

      id = R.id.row_visit_image_container;
      RelativeLayout rowVisitImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (rowVisitImageContainer == null) {
        break missingId;
      }

      id = R.id.row_visit_special_caution_anchor;
      View rowVisitSpecialCautionAnchor = ViewBindings.findChildViewById(rootView, id);
      if (rowVisitSpecialCautionAnchor == null) {
        break missingId;
      }

      id = R.id.row_visit_time;
      TextView rowVisitTime = ViewBindings.findChildViewById(rootView, id);
      if (rowVisitTime == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded, so each constructor argument is non-null as the
      // annotations require.
      return new RowVisitBinding((FrameLayout) rootView, rowAddress, rowVisitAppointment,
          rowVisitCaseCaution, rowVisitCaseImage, rowVisitCaseReference, rowVisitClients,
          rowVisitDogEar, rowVisitExpectations, rowVisitImageContainer,
          rowVisitSpecialCautionAnchor, rowVisitTime);
    }
    // Turns the int id back into its "package:type/entry" name, so the message shows the readable
    // resource name and not a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
