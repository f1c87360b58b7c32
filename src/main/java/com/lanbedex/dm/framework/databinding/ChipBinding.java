/*
 * Binds the chip layout: a LinearLayout root holding a round avatar image, a delete button and a
 * text label. inflate always inflates detached, optionally adds the result to parent, and then
 * calls bind. bind resolves the three children in the order avatar, delete, label and throws on
 * the first one that is absent.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.views.CircleImageView;

public final class ChipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView chipAvatar;

  @NonNull
  public final ImageButton chipDelete;

  @NonNull
  public final TextView chipLabel;

  private ChipBinding(@NonNull LinearLayout rootView, @NonNull CircleImageView chipAvatar,
      @NonNull ImageButton chipDelete, @NonNull TextView chipLabel) {
    this.rootView = rootView;
    this.chipAvatar = chipAvatar;
    this.chipDelete = chipDelete;
    this.chipLabel = chipLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params from the
    // parent without adding the view, so the later addView keeps those params.
    View root = inflater.inflate(R.layout.chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChipBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as an early exit: any failed lookup breaks out to the throw below,
    // and only a full set of children reaches the constructor.
    missingId: {
      id = R.id.chip_avatar;
      CircleImageView chipAvatar = ViewBindings.findChildViewById(rootView, id);
      if (chipAvatar == null) {
        break missingId;
      }

      id = R.id.chip_delete;
      ImageButton chipDelete = ViewBindings.findChildViewById(rootView, id);
      if (chipDelete == null) {
        break missingId;
      }

      id = R.id.chip_label;
      TextView chipLabel = ViewBindings.findChildViewById(rootView, id);
      if (chipLabel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new ChipBinding((LinearLayout) rootView, chipAvatar, chipDelete, chipLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
