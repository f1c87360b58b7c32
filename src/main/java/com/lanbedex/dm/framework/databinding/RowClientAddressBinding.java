/*
 * Wraps one inflated address row whose root is a LinearLayout and exposes its three TextViews as
 * public fields. Both inflate overloads end in bind, and a view that is already inflated can be
 * passed to bind directly. bind looks up each child by resource id and either builds the instance
 * or throws, so a binding that exists has every field set, final and non-null.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;

public final class RowClientAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView rowClientAddressContent;

  @NonNull
  public final TextView rowClientAddressDescription;

  @NonNull
  public final TextView rowClientAddressLabel;

  private RowClientAddressBinding(@NonNull LinearLayout rootView,
      @NonNull TextView rowClientAddressContent, @NonNull TextView rowClientAddressDescription,
      @NonNull TextView rowClientAddressLabel) {
    this.rootView = rootView;
    this.rowClientAddressContent = rowClientAddressContent;
    this.rowClientAddressDescription = rowClientAddressDescription;
    this.rowClientAddressLabel = rowClientAddressLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowClientAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowClientAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build layout params from it
    // without attaching. Attaching is then done by hand, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.row_client_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowClientAddressBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The lookups run in a fixed order: content, then description, then label. If description
      // and label are both absent, the error names description because it is checked first.
      id = R.id.row_client_address_content;
      TextView rowClientAddressContent = ViewBindings.findChildViewById(rootView, id);
      if (rowClientAddressContent == null) {
        break missingId;
      }

      id = R.id.row_client_address_description;
      TextView rowClientAddressDescription = ViewBindings.findChildViewById(rootView, id);
      if (rowClientAddressDescription == null) {
        break missingId;
      }

      id = R.id.row_client_address_label;
      TextView rowClientAddressLabel = ViewBindings.findChildViewById(rootView, id);
      if (rowClientAddressLabel == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. A root of any other type passed to
      // bind fails with ClassCastException, not with the missing-view error.
      return new RowClientAddressBinding((LinearLayout) rootView, rowClientAddressContent,
          rowClientAddressDescription, rowClientAddressLabel);
    }
    // getResourceName turns the numeric id into its full package:type/name form, so the exception
    // message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
