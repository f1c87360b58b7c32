/*
 * Wraps one inflated address-selection row whose root is a RelativeLayout and holds direct
 * references to its three TextViews and its CircleImageView. The inflate overloads only create the
 * view hierarchy and then hand it to bind, which does all of the lookup and checking. Callers that
 * recycle an existing view can call bind alone. Either way, the fields are set once in the private
 * constructor and are non-null for the life of the binding.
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
import com.lanbedex.dm.framework.views.CircleImageView;

public final class RowClientAddressSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView rowClientAddressSelectAddress;

  /**
   * The type is the project's CircleImageView, so the child with this id must be that class or a
   * subclass. Any other class fails with ClassCastException when bind assigns the lookup result.
   */
  @NonNull
  public final CircleImageView rowClientAddressSelectImage;

  @NonNull
  public final TextView rowClientAddressSelectName;

  @NonNull
  public final TextView rowClientAddressSelectType;

  private RowClientAddressSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView rowClientAddressSelectAddress,
      @NonNull CircleImageView rowClientAddressSelectImage,
      @NonNull TextView rowClientAddressSelectName, @NonNull TextView rowClientAddressSelectType) {
    this.rootView = rootView;
    this.rowClientAddressSelectAddress = rowClientAddressSelectAddress;
    this.rowClientAddressSelectImage = rowClientAddressSelectImage;
    this.rowClientAddressSelectName = rowClientAddressSelectName;
    this.rowClientAddressSelectType = rowClientAddressSelectType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowClientAddressSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout params from a container and is not attached
    // to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowClientAddressSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching still gives the root layout params suited to
    // parent. parent.addView runs only when attachToParent is true, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.row_client_address_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowClientAddressSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The children are checked in the order address, image, name, type. The first one missing
      // decides which id is reported; for example, with image and type both absent, the message
      // names image.
      id = R.id.row_client_address_select_address;
      TextView rowClientAddressSelectAddress = ViewBindings.findChildViewById(rootView, id);
      if (rowClientAddressSelectAddress == null) {
        break missingId;
      }

      id = R.id.row_client_address_select_image;
      CircleImageView rowClientAddressSelectImage = ViewBindings.findChildViewById(rootView, id);
      if (rowClientAddressSelectImage == null) {
        break missingId;
      }

      id = R.id.row_client_address_select_name;
      TextView rowClientAddressSelectName = ViewBindings.findChildViewById(rootView, id);
      if (rowClientAddressSelectName == null) {
        break missingId;
      }

      id = R.id.row_client_address_select_type;
      TextView rowClientAddressSelectType = ViewBindings.findChildViewById(rootView, id);
      if (rowClientAddressSelectType == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout here, so bind only accepts a view whose root has that
      // type.
      return new RowClientAddressSelectBinding((RelativeLayout) rootView,
          rowClientAddressSelectAddress, rowClientAddressSelectImage, rowClientAddressSelectName,
          rowClientAddressSelectType);
    }
    // The numeric id is resolved to its resource name so the message is readable. If the id has no
    // entry, the resource lookup throws before the NullPointerException is created.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
