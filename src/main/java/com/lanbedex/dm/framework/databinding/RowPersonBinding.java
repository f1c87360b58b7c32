/*
 * Binds the row_person layout, a RelativeLayout root with text views for name, details, date of
 * birth and reference, a CircleImageView, an ImageView for special cautions and a plain anchor
 * view. Inflate produces the tree unattached, optionally adds it to a parent, then passes it to
 * bind. bind looks up the seven children in order, stopping at the first one it cannot find, and
 * builds the holder only when all are present, so no public field is ever null.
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

public final class RowPersonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView rowPersonDetails;

  @NonNull
  public final TextView rowPersonDob;

  @NonNull
  public final CircleImageView rowPersonImage;

  @NonNull
  public final TextView rowPersonName;

  @NonNull
  public final TextView rowPersonReference;

  /**
   * Typed as a plain View, so a view of any class with this ID satisfies the lookup.
   */
  @NonNull
  public final View rowPersonSpecialCautionAnchor;

  @NonNull
  public final ImageView rowPersonSpecialCautions;

  private RowPersonBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView rowPersonDetails, @NonNull TextView rowPersonDob,
      @NonNull CircleImageView rowPersonImage, @NonNull TextView rowPersonName,
      @NonNull TextView rowPersonReference, @NonNull View rowPersonSpecialCautionAnchor,
      @NonNull ImageView rowPersonSpecialCautions) {
    this.rootView = rootView;
    this.rowPersonDetails = rowPersonDetails;
    this.rowPersonDob = rowPersonDob;
    this.rowPersonImage = rowPersonImage;
    this.rowPersonName = rowPersonName;
    this.rowPersonReference = rowPersonReference;
    this.rowPersonSpecialCautionAnchor = rowPersonSpecialCautionAnchor;
    this.rowPersonSpecialCautions = rowPersonSpecialCautions;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPersonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false, since the next step calls addView on
    // it.
    View root = inflater.inflate(R.layout.row_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPersonBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view and reports its ID.
    int id;
    // Checks run in field order; with several children missing, the exception names only the
    // earliest in this list, starting from row_person_details.
    missingId: {
      id = R.id.row_person_details;
      TextView rowPersonDetails = ViewBindings.findChildViewById(rootView, id);
      if (rowPersonDetails == null) {
        break missingId;
      }

      id = R.id.row_person_dob;
      TextView rowPersonDob = ViewBindings.findChildViewById(rootView, id);
      if (rowPersonDob == null) {
        break missingId;
      }

      // The lookup is generic, so the found view is cast to CircleImageView on assignment; a view
      // of another class under this ID throws ClassCastException instead of taking the
      // missing-view path.
      id = R.id.row_person_image;
      CircleImageView rowPersonImage = ViewBindings.findChildViewById(rootView, id);
      if (rowPersonImage == null) {
        break missingId;
      }

      id = R.id.row_person_name;
      TextView rowPersonName = ViewBindings.findChildViewById(rootView, id);
      if (rowPersonName == null) {
        break missingId;
      }

      id = R.id.row_person_reference;
      TextView rowPersonReference = ViewBindings.findChildViewById(rootView, id);
      if (rowPersonReference == null) {
        break missingId;
      }

      id = R.id.row_person_special_caution_anchor;
      View rowPersonSpecialCautionAnchor = ViewBindings.findChildViewById(rootView, id);
      if (rowPersonSpecialCautionAnchor == null) {
        break missingId;
      }

      id = R.id.row_person_special_cautions;
      ImageView rowPersonSpecialCautions = ViewBindings.findChildViewById(rootView, id);
      if (rowPersonSpecialCautions == null) {
        break missingId;
      }

      // Requires a RelativeLayout root, else ClassCastException.
      return new RowPersonBinding((RelativeLayout) rootView, rowPersonDetails, rowPersonDob,
          rowPersonImage, rowPersonName, rowPersonReference, rowPersonSpecialCautionAnchor,
          rowPersonSpecialCautions);
    }
    // getResourceName turns the failed integer ID into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
