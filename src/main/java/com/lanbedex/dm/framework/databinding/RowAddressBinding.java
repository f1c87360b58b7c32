/*
 * Binds the row_address layout: a RelativeLayout root and four TextViews. The root is exposed both
 * by getRoot and as rowAddressContainer. inflate creates the tree and passes it to bind, which
 * casts the root first and then resolves the four children in order. If a child cannot be found,
 * bind throws with the name of the first missing id. Instances are immutable once bind returns.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;

public final class RowAddressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView; it is assigned from the root in bind, not found by id.
   */
  @NonNull
  public final RelativeLayout rowAddressContainer;

  @NonNull
  public final TextView rowAddressDates;

  @NonNull
  public final TextView rowAddressDescription;

  @NonNull
  public final TextView rowAddressText;

  @NonNull
  public final TextView rowAddressType;

  private RowAddressBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rowAddressContainer, @NonNull TextView rowAddressDates,
      @NonNull TextView rowAddressDescription, @NonNull TextView rowAddressText,
      @NonNull TextView rowAddressType) {
    this.rootView = rootView;
    this.rowAddressContainer = rowAddressContainer;
    this.rowAddressDates = rowAddressDates;
    this.rowAddressDescription = rowAddressDescription;
    this.rowAddressText = rowAddressText;
    this.rowAddressType = rowAddressType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAddressBinding bind(@NonNull View rootView) {
    // On a missing view, the id being looked up is reported in the exception.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException even when every child exists, and the container can never be the
      // reported missing view.
      RelativeLayout rowAddressContainer = (RelativeLayout) rootView;

      // The order only affects the message: if dates and type are both missing, the exception
      // names row_address_dates.
      id = R.id.row_address_dates;
      TextView rowAddressDates = ViewBindings.findChildViewById(rootView, id);
      if (rowAddressDates == null) {
        break missingId;
      }

      id = R.id.row_address_description;
      TextView rowAddressDescription = ViewBindings.findChildViewById(rootView, id);
      if (rowAddressDescription == null) {
        break missingId;
      }

      id = R.id.row_address_text;
      TextView rowAddressText = ViewBindings.findChildViewById(rootView, id);
      if (rowAddressText == null) {
        break missingId;
      }

      id = R.id.row_address_type;
      TextView rowAddressType = ViewBindings.findChildViewById(rootView, id);
      if (rowAddressType == null) {
        break missingId;
      }

      // rootView and rowAddressContainer both receive the same RelativeLayout.
      return new RowAddressBinding((RelativeLayout) rootView, rowAddressContainer, rowAddressDates,
          rowAddressDescription, rowAddressText, rowAddressType);
    }
    // id is always assigned before any break, because the first break follows the assignment of
    // row_address_dates.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
