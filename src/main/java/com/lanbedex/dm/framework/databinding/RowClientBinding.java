/*
 * Wraps the main client row, a RelativeLayout that holds ten child views: eight TextViews, an
 * ImageView and a CircleImageView. inflate builds the hierarchy from the row_client layout and
 * passes the root to bind. bind resolves every child in a fixed order and stops at the first one
 * missing. After that, the public final fields let callers fill in the row without calling
 * findViewById again. No field is ever null, because construction is only reachable once all ten
 * lookups have succeeded.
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

public final class RowClientBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView rowClientAddress;

  @NonNull
  public final TextView rowClientAddressDescription;

  @NonNull
  public final TextView rowClientAge;

  /**
   * This field is an ImageView, not a TextView. The layout's row_client_cautions child must
   * therefore be an ImageView, or a subclass of it, for the assignment in bind to succeed.
   */
  @NonNull
  public final ImageView rowClientCautions;

  @NonNull
  public final TextView rowClientDays;

  @NonNull
  public final TextView rowClientDistance;

  /**
   * The child under row_client_image must be the project's CircleImageView. A plain ImageView with
   * this id would fail with ClassCastException during bind.
   */
  @NonNull
  public final CircleImageView rowClientImage;

  @NonNull
  public final TextView rowClientLastVisit;

  @NonNull
  public final TextView rowClientName;

  @NonNull
  public final TextView rowClientRegistrationDate;

  private RowClientBinding(@NonNull RelativeLayout rootView, @NonNull TextView rowClientAddress,
      @NonNull TextView rowClientAddressDescription, @NonNull TextView rowClientAge,
      @NonNull ImageView rowClientCautions, @NonNull TextView rowClientDays,
      @NonNull TextView rowClientDistance, @NonNull CircleImageView rowClientImage,
      @NonNull TextView rowClientLastVisit, @NonNull TextView rowClientName,
      @NonNull TextView rowClientRegistrationDate) {
    this.rootView = rootView;
    this.rowClientAddress = rowClientAddress;
    this.rowClientAddressDescription = rowClientAddressDescription;
    this.rowClientAge = rowClientAge;
    this.rowClientCautions = rowClientCautions;
    this.rowClientDays = rowClientDays;
    this.rowClientDistance = rowClientDistance;
    this.rowClientImage = rowClientImage;
    this.rowClientLastVisit = rowClientLastVisit;
    this.rowClientName = rowClientName;
    this.rowClientRegistrationDate = rowClientRegistrationDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowClientBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload is the same as calling the three-argument form with a null parent and false.
    // The root is then detached and has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowClientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot set to false still lets parent supply layout params. Attaching
    // is a separate step below, which is why parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.row_client, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowClientBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The ten ids are checked in the order they are declared here. The error reports the
      // earliest missing one; for example, if age and name are both absent, age is named because
      // it is checked fourth and name ninth.
      id = R.id.row_client_address;
      TextView rowClientAddress = ViewBindings.findChildViewById(rootView, id);
      if (rowClientAddress == null) {
        break missingId;
      }

      id = R.id.row_client_address_description;
      TextView rowClientAddressDescription = ViewBindings.findChildViewById(rootView, id);
      if (rowClientAddressDescription == null) {
        break missingId;
      }

      id = R.id.row_client_age;
      TextView rowClientAge = ViewBindings.findChildViewById(rootView, id);
      if (rowClientAge == null) {
        break missingId;
      }

      // This lookup result is assigned to an ImageView, so a child of an incompatible type under
      // this id throws ClassCastException rather than the missing-view error.
      id = R.id.row_client_cautions;
      ImageView rowClientCautions = ViewBindings.findChildViewById(rootView, id);
      if (rowClientCautions == null) {
        break missingId;
      }

      id = R.id.row_client_days;
      TextView rowClientDays = ViewBindings.findChildViewById(rootView, id);
      if (rowClientDays == null) {
        break missingId;
      }

      id = R.id.row_client_distance;
      TextView rowClientDistance = ViewBindings.findChildViewById(rootView, id);
      if (rowClientDistance == null) {
        break missingId;
      }

      // The lookup is generic and the cast happens on assignment. For that reason, this child must
      // be a CircleImageView, not just any View.
      id = R.id.row_client_image;
      CircleImageView rowClientImage = ViewBindings.findChildViewById(rootView, id);
      if (rowClientImage == null) {
        break missingId;
      }

      id = R.id.row_client_last_visit;
      TextView rowClientLastVisit = ViewBindings.findChildViewById(rootView, id);
      if (rowClientLastVisit == null) {
        break missingId;
      }

      id = R.id.row_client_name;
      TextView rowClientName = ViewBindings.findChildViewById(rootView, id);
      if (rowClientName == null) {
        break missingId;
      }

      id = R.id.row_client_registration_date;
      TextView rowClientRegistrationDate = ViewBindings.findChildViewById(rootView, id);
      if (rowClientRegistrationDate == null) {
        break missingId;
      }

      // This line is reached only after all ten lookups return non-null. The root itself must be a
      // RelativeLayout for the cast to succeed.
      return new RowClientBinding((RelativeLayout) rootView, rowClientAddress,
          rowClientAddressDescription, rowClientAge, rowClientCautions, rowClientDays,
          rowClientDistance, rowClientImage, rowClientLastVisit, rowClientName,
          rowClientRegistrationDate);
    }
    // The id left in the variable is the one that failed. It is converted to its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
