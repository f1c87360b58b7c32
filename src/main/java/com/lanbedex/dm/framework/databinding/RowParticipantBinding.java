/*
 * Binds the row_participant layout: a LinearLayout root holding a name text view and a type text
 * view. The inflate overloads create the view tree and hand it to bind, which finds both children
 * by ID in a fixed order and either returns a fully filled holder or throws, naming the first
 * missing ID.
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

public final class RowParticipantBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView rowParticipantName;

  @NonNull
  public final TextView rowParticipantType;

  private RowParticipantBinding(@NonNull LinearLayout rootView,
      @NonNull TextView rowParticipantName, @NonNull TextView rowParticipantType) {
    this.rootView = rootView;
    this.rowParticipantName = rowParticipantName;
    this.rowParticipantType = rowParticipantType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowParticipantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowParticipantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the new row root, which bind needs; with true it
    // would return the parent instead.
    View root = inflater.inflate(R.layout.row_participant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowParticipantBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view and reports its ID.
    int id;
    missingId: {
      id = R.id.row_participant_name;
      TextView rowParticipantName = ViewBindings.findChildViewById(rootView, id);
      if (rowParticipantName == null) {
        break missingId;
      }

      // Reached only after the name view was found, so if both are missing the error names
      // row_participant_name.
      id = R.id.row_participant_type;
      TextView rowParticipantType = ViewBindings.findChildViewById(rootView, id);
      if (rowParticipantType == null) {
        break missingId;
      }

      return new RowParticipantBinding((LinearLayout) rootView, rowParticipantName,
          rowParticipantType);
    }
    // id still holds the ID tried last, which is the one that failed; its resource name, not the
    // raw integer, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
