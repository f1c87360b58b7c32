/*
 * Inflates or wraps the message_item layout and holds typed references to its eight child views.
 * These are a download CircleProgressButton, two action Buttons, the actions row, the body and
 * notes TextViews, a ProgressImageView and a MapView. inflate always inflates detached, optionally
 * adds the root to the parent, and hands it to bind, the only place views are resolved. The
 * private constructor is called only from bind, so a binding exists only when all eight lookups
 * succeed and the root is a LinearLayout.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.views.CircleProgressButton;
import com.lanbedex.dm.framework.views.ProgressImageView;
import com.google.android.gms.maps.MapView;

public final class MessageItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleProgressButton messageActionDownload;

  @NonNull
  public final Button messageActionFirst;

  @NonNull
  public final Button messageActionSecond;

  @NonNull
  public final LinearLayout messageActionsRow;

  @NonNull
  public final TextView messageBody;

  @NonNull
  public final ProgressImageView messageImage;

  @NonNull
  public final MapView messageMap;

  @NonNull
  public final TextView messageNotes;

  private MessageItemBinding(@NonNull LinearLayout rootView,
      @NonNull CircleProgressButton messageActionDownload, @NonNull Button messageActionFirst,
      @NonNull Button messageActionSecond, @NonNull LinearLayout messageActionsRow,
      @NonNull TextView messageBody, @NonNull ProgressImageView messageImage,
      @NonNull MapView messageMap, @NonNull TextView messageNotes) {
    this.rootView = rootView;
    this.messageActionDownload = messageActionDownload;
    this.messageActionFirst = messageActionFirst;
    this.messageActionSecond = messageActionSecond;
    this.messageActionsRow = messageActionsRow;
    this.messageBody = messageBody;
    this.messageImage = messageImage;
    this.messageMap = messageMap;
    this.messageNotes = messageNotes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; the caller decides later where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that bind always receives the layout's own root, not the parent. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The eight lookups run in field order. The block is left at the first null with id holding
    // that view's resource id, so only one missing id is ever reported. For example, a layout
    // without both action buttons names R.id.message_action_first.
    missingId: {
      id = R.id.message_action_download;
      CircleProgressButton messageActionDownload = ViewBindings.findChildViewById(rootView, id);
      if (messageActionDownload == null) {
        break missingId;
      }

      id = R.id.message_action_first;
      Button messageActionFirst = ViewBindings.findChildViewById(rootView, id);
      if (messageActionFirst == null) {
        break missingId;
      }

      id = R.id.message_action_second;
      Button messageActionSecond = ViewBindings.findChildViewById(rootView, id);
      if (messageActionSecond == null) {
        break missingId;
      }

      id = R.id.message_actions_row;
      LinearLayout messageActionsRow = ViewBindings.findChildViewById(rootView, id);
      if (messageActionsRow == null) {
        break missingId;
      }

      id = R.id.message_body;
      TextView messageBody = ViewBindings.findChildViewById(rootView, id);
      if (messageBody == null) {
        break missingId;
      }

      id = R.id.message_image;
      ProgressImageView messageImage = ViewBindings.findChildViewById(rootView, id);
      if (messageImage == null) {
        break missingId;
      }

      id = R.id.message_map;
      MapView messageMap = ViewBindings.findChildViewById(rootView, id);
      if (messageMap == null) {
        break missingId;
      }

      id = R.id.message_notes;
      TextView messageNotes = ViewBindings.findChildViewById(rootView, id);
      if (messageNotes == null) {
        break missingId;
      }

      // This is reached only after all eight views were found. The LinearLayout cast throws
      // ClassCastException for any other root type.
      return new MessageItemBinding((LinearLayout) rootView, messageActionDownload,
          messageActionFirst, messageActionSecond, messageActionsRow, messageBody, messageImage,
          messageMap, messageNotes);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
