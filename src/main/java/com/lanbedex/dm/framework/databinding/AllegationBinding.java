/*
 * Binds one allegation row. The row has a RelativeLayout root plus text fields for the details,
 * investigation reference, investigator, date and status, a genogram arrow image, perpetrator and
 * victim containers with their horizontal scroll views, and a nested allegation-circle binding.
 * bind looks up each child by ID in declaration order, stops at the first one missing and reports
 * its resource name, and otherwise builds the binding. Two fields need no separate lookup:
 * allegationsRowContainer is the root itself, and the type container is wrapped by
 * AllegationCircleBinding.bind, so that view must meet that class's rules too.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;

public final class AllegationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView allegationDetails;

  @NonNull
  public final ImageView allegationGenogramArrow;

  @NonNull
  public final TextView allegationInvestigationReference;

  @NonNull
  public final TextView allegationInvestigatorName;

  @NonNull
  public final LinearLayout allegationPerpetratorContainer;

  @NonNull
  public final LinearLayout allegationVictimsContainer;

  /**
   * This is the same object as rootView, exposed under its own layout ID.
   */
  @NonNull
  public final RelativeLayout allegationsRowContainer;

  @NonNull
  public final TextView currentAllegationDate;

  @NonNull
  public final HorizontalScrollView currentAllegationPerpetrator;

  @NonNull
  public final TextView currentAllegationStatus;

  /**
   * This holds a nested binding rather than a view; reach the ImageView through its getRoot or
   * allegationCircle.
   */
  @NonNull
  public final AllegationCircleBinding currentAllegationTypeContainer;

  @NonNull
  public final HorizontalScrollView currentAllegationVictims;

  private AllegationBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView allegationDetails, @NonNull ImageView allegationGenogramArrow,
      @NonNull TextView allegationInvestigationReference,
      @NonNull TextView allegationInvestigatorName,
      @NonNull LinearLayout allegationPerpetratorContainer,
      @NonNull LinearLayout allegationVictimsContainer,
      @NonNull RelativeLayout allegationsRowContainer, @NonNull TextView currentAllegationDate,
      @NonNull HorizontalScrollView currentAllegationPerpetrator,
      @NonNull TextView currentAllegationStatus,
      @NonNull AllegationCircleBinding currentAllegationTypeContainer,
      @NonNull HorizontalScrollView currentAllegationVictims) {
    this.rootView = rootView;
    this.allegationDetails = allegationDetails;
    this.allegationGenogramArrow = allegationGenogramArrow;
    this.allegationInvestigationReference = allegationInvestigationReference;
    this.allegationInvestigatorName = allegationInvestigatorName;
    this.allegationPerpetratorContainer = allegationPerpetratorContainer;
    this.allegationVictimsContainer = allegationVictimsContainer;
    this.allegationsRowContainer = allegationsRowContainer;
    this.currentAllegationDate = currentAllegationDate;
    this.currentAllegationPerpetrator = currentAllegationPerpetrator;
    this.currentAllegationStatus = currentAllegationStatus;
    this.currentAllegationTypeContainer = currentAllegationTypeContainer;
    this.currentAllegationVictims = currentAllegationVictims;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AllegationBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the row is returned unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AllegationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated detached and attached by hand below, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.allegation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AllegationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // A break out of this block leaves id set to the first child not found, and the code after the
    // block reports that ID.
    missingId: {
      id = R.id.allegation_details;
      TextView allegationDetails = ViewBindings.findChildViewById(rootView, id);
      if (allegationDetails == null) {
        break missingId;
      }

      id = R.id.allegation_genogram_arrow;
      ImageView allegationGenogramArrow = ViewBindings.findChildViewById(rootView, id);
      if (allegationGenogramArrow == null) {
        break missingId;
      }

      id = R.id.allegation_investigation_reference;
      TextView allegationInvestigationReference = ViewBindings.findChildViewById(rootView, id);
      if (allegationInvestigationReference == null) {
        break missingId;
      }

      id = R.id.allegation_investigator_name;
      TextView allegationInvestigatorName = ViewBindings.findChildViewById(rootView, id);
      if (allegationInvestigatorName == null) {
        break missingId;
      }

      id = R.id.allegation_perpetrator_container;
      LinearLayout allegationPerpetratorContainer = ViewBindings.findChildViewById(rootView, id);
      if (allegationPerpetratorContainer == null) {
        break missingId;
      }

      id = R.id.allegation_victims_container;
      LinearLayout allegationVictimsContainer = ViewBindings.findChildViewById(rootView, id);
      if (allegationVictimsContainer == null) {
        break missingId;
      }

      // No lookup is needed because the row container is the root. A root that is not a
      // RelativeLayout fails here with ClassCastException, before the remaining children are
      // checked.
      RelativeLayout allegationsRowContainer = (RelativeLayout) rootView;

      id = R.id.current_allegation_date;
      TextView currentAllegationDate = ViewBindings.findChildViewById(rootView, id);
      if (currentAllegationDate == null) {
        break missingId;
      }

      id = R.id.current_allegation_perpetrator;
      HorizontalScrollView currentAllegationPerpetrator = ViewBindings.findChildViewById(rootView, id);
      if (currentAllegationPerpetrator == null) {
        break missingId;
      }

      id = R.id.current_allegation_status;
      TextView currentAllegationStatus = ViewBindings.findChildViewById(rootView, id);
      if (currentAllegationStatus == null) {
        break missingId;
      }

      id = R.id.current_allegation_type_container;
      // The view is found as a plain View because it is passed to AllegationCircleBinding.bind,
      // which casts it to ImageView. A view of another type throws ClassCastException rather than
      // the missing-view exception.
      View currentAllegationTypeContainer = ViewBindings.findChildViewById(rootView, id);
      if (currentAllegationTypeContainer == null) {
        break missingId;
      }
      // bind here never breaks out of the block, so any exception it throws reaches the caller
      // directly instead of going through the missing-ID message.
      AllegationCircleBinding binding_currentAllegationTypeContainer = AllegationCircleBinding.bind(currentAllegationTypeContainer);

      id = R.id.current_allegation_victims;
      HorizontalScrollView currentAllegationVictims = ViewBindings.findChildViewById(rootView, id);
      if (currentAllegationVictims == null) {
        break missingId;
      }

      // allegationsRowContainer and the root argument are the same view, so both fields refer to
      // one object.
      return new AllegationBinding((RelativeLayout) rootView, allegationDetails,
          allegationGenogramArrow, allegationInvestigationReference, allegationInvestigatorName,
          allegationPerpetratorContainer, allegationVictimsContainer, allegationsRowContainer,
          currentAllegationDate, currentAllegationPerpetrator, currentAllegationStatus,
          binding_currentAllegationTypeContainer, currentAllegationVictims);
    }
    // For example, if only the victims scroll view were absent, id would still hold
    // current_allegation_victims and the message would name it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
