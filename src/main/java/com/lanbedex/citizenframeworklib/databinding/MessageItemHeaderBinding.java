/*
 * Wraps the message_item_header layout, a RelativeLayout holding a header, a leading icon, an
 * overflow Spinner and a subheader, behind typed final fields. Both inflate overloads build the
 * layout and pass it to bind. bind finds the four children in a fixed order, treats the root
 * itself as the header layout, and either returns the holder or throws, naming the first absent
 * id.
 */
package com.lanbedex.citizenframeworklib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.citizenframeworklib.R;

public final class MessageItemHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView messageHeader;

  /**
   * Same object as rootView, filled by casting the root rather than by a lookup.
   */
  @NonNull
  public final RelativeLayout messageHeaderLayout;

  @NonNull
  public final ImageView messageLeadingIcon;

  @NonNull
  public final Spinner messageOverflow;

  @NonNull
  public final TextView messageSubheader;

  private MessageItemHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView messageHeader, @NonNull RelativeLayout messageHeaderLayout,
      @NonNull ImageView messageLeadingIcon, @NonNull Spinner messageOverflow,
      @NonNull TextView messageSubheader) {
    this.rootView = rootView;
    this.messageHeader = messageHeader;
    this.messageHeaderLayout = messageHeaderLayout;
    this.messageLeadingIcon = messageLeadingIcon;
    this.messageOverflow = messageOverflow;
    this.messageSubheader = messageSubheader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false applies its layout params, and addView attaches
    // only when requested, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.message_item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemHeaderBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // The lookup order is header, leading icon, overflow, subheader, and the first null one breaks
    // out, leaving the later ids unchecked.
    missingId: {
      id = R.id.message_header;
      TextView messageHeader = ViewBindings.findChildViewById(rootView, id);
      if (messageHeader == null) {
        break missingId;
      }

      // This cast sits after the header lookup. If message_header is missing, that
      // NullPointerException wins. Otherwise a root that is not a RelativeLayout throws
      // ClassCastException here, before the icon lookup.
      RelativeLayout messageHeaderLayout = (RelativeLayout) rootView;

      id = R.id.message_leading_icon;
      ImageView messageLeadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (messageLeadingIcon == null) {
        break missingId;
      }

      id = R.id.message_overflow;
      // If a view with this id is not a Spinner, the assignment throws ClassCastException rather
      // than taking the missing-id path.
      Spinner messageOverflow = ViewBindings.findChildViewById(rootView, id);
      if (messageOverflow == null) {
        break missingId;
      }

      id = R.id.message_subheader;
      TextView messageSubheader = ViewBindings.findChildViewById(rootView, id);
      if (messageSubheader == null) {
        break missingId;
      }

      return new MessageItemHeaderBinding((RelativeLayout) rootView, messageHeader,
          messageHeaderLayout, messageLeadingIcon, messageOverflow, messageSubheader);
    }
    // For example, if the header and icon are found but message_overflow is not, id holds
    // R.id.message_overflow, and its resource name is reported, with message_subheader never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
