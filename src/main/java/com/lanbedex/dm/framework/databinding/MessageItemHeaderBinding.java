/*
 * Inflates or wraps the message_item_header layout: a RelativeLayout with an icon ImageView,
 * header and subheader TextViews and an overflow Spinner. bind looks up those four by id and
 * throws, naming the first one missing. The messageHeaderLayout field is not looked up; it is the
 * root itself, so it and getRoot() return the same RelativeLayout.
 */
package com.lanbedex.dm.framework.databinding;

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

import com.lanbedex.dm.framework.R;

public final class MessageItemHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView messageHeader;

  @NonNull
  public final RelativeLayout messageHeaderLayout;

  @NonNull
  public final Spinner messageOverflow;

  @NonNull
  public final TextView messageSubheader;

  private MessageItemHeaderBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icon,
      @NonNull TextView messageHeader, @NonNull RelativeLayout messageHeaderLayout,
      @NonNull Spinner messageOverflow, @NonNull TextView messageSubheader) {
    this.rootView = rootView;
    this.icon = icon;
    this.messageHeader = messageHeader;
    this.messageHeaderLayout = messageHeaderLayout;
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
    // Inflating against parent without attaching keeps the root separate, so bind sees the header
    // layout itself. addView follows only when attachToParent is true, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.message_item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The lookup order is icon, header, overflow, subheader. id is updated before each lookup, so
    // the exception names the first miss.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.message_header;
      TextView messageHeader = ViewBindings.findChildViewById(rootView, id);
      if (messageHeader == null) {
        break missingId;
      }

      // The root is used directly instead of looked up, so id does not change here. A root that is
      // not a RelativeLayout throws ClassCastException at this point, after the icon and header
      // were found but before the overflow and subheader lookups.
      RelativeLayout messageHeaderLayout = (RelativeLayout) rootView;

      id = R.id.message_overflow;
      Spinner messageOverflow = ViewBindings.findChildViewById(rootView, id);
      if (messageOverflow == null) {
        break missingId;
      }

      id = R.id.message_subheader;
      TextView messageSubheader = ViewBindings.findChildViewById(rootView, id);
      if (messageSubheader == null) {
        break missingId;
      }

      // The root and messageHeaderLayout are the same instance, so changes made through either
      // field affect the same view.
      return new MessageItemHeaderBinding((RelativeLayout) rootView, icon, messageHeader,
          messageHeaderLayout, messageOverflow, messageSubheader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
