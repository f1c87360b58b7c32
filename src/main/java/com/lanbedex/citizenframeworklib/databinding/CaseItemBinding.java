/*
 * Binds the case_item layout, a RelativeLayout row with other-party, reference and status text
 * views plus a status icon. inflate creates the tree and passes its root to bind. bind looks up
 * four children by ID and uses the root itself as caseItemRow. If any lookup fails, bind throws
 * with the resource name of the first missing ID. Otherwise it builds a holder with all references
 * non-null.
 */
package com.lanbedex.citizenframeworklib.databinding;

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

import com.lanbedex.citizenframeworklib.R;

public final class CaseItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView caseItemOtherParty;

  @NonNull
  public final TextView caseItemReference;

  @NonNull
  public final RelativeLayout caseItemRow;

  @NonNull
  public final TextView caseItemStatus;

  @NonNull
  public final ImageView caseItemStatusIcon;

  private CaseItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView caseItemOtherParty,
      @NonNull TextView caseItemReference, @NonNull RelativeLayout caseItemRow,
      @NonNull TextView caseItemStatus, @NonNull ImageView caseItemStatusIcon) {
    this.rootView = rootView;
    this.caseItemOtherParty = caseItemOtherParty;
    this.caseItemReference = caseItemReference;
    this.caseItemRow = caseItemRow;
    this.caseItemStatus = caseItemStatus;
    this.caseItemStatusIcon = caseItemStatusIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CaseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CaseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so parent only provides layout params. With
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.case_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CaseItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    missingId: {
      // id is updated before each lookup, so after a break it still identifies the missing view.
      id = R.id.case_item_other_party;
      TextView caseItemOtherParty = ViewBindings.findChildViewById(rootView, id);
      if (caseItemOtherParty == null) {
        break missingId;
      }

      id = R.id.case_item_reference;
      TextView caseItemReference = ViewBindings.findChildViewById(rootView, id);
      if (caseItemReference == null) {
        break missingId;
      }

      // caseItemRow is the root view itself, not a looked-up child, so id is not updated here and
      // this step can never cause the missing-view error. A root that is not a RelativeLayout
      // throws ClassCastException instead.
      RelativeLayout caseItemRow = (RelativeLayout) rootView;

      id = R.id.case_item_status;
      TextView caseItemStatus = ViewBindings.findChildViewById(rootView, id);
      if (caseItemStatus == null) {
        break missingId;
      }

      id = R.id.case_item_status_icon;
      ImageView caseItemStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (caseItemStatusIcon == null) {
        break missingId;
      }

      // rootView and caseItemRow refer to the same RelativeLayout, so getRoot() and caseItemRow
      // always return one view.
      return new CaseItemBinding((RelativeLayout) rootView, caseItemOtherParty, caseItemReference,
          caseItemRow, caseItemStatus, caseItemStatusIcon);
    }
    // For example, if case_item_status_icon is absent, the message ends in
    // id/case_item_status_icon, because the three lookups before it succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
