/*
 * Gives typed access to the activity_create_relationship layout by inflating it straight into a
 * caller's parent, so the binding's root is that parent, not a new view. bind then finds the
 * RecyclerView child by id, throwing a NullPointerException with its resource name if it is
 * absent.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;

public final class ActivityCreateRelationshipBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView activityCreateRelationshipRecyclerview;

  private ActivityCreateRelationshipBinding(@NonNull View rootView,
      @NonNull RecyclerView activityCreateRelationshipRecyclerview) {
    this.rootView = rootView;
    this.activityCreateRelationshipRecyclerview = activityCreateRelationshipRecyclerview;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateRelationshipBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the layout's views are added to it and it becomes the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to the non-null parent, so bind is handed the parent
    // rather than a separate new view.
    inflater.inflate(R.layout.activity_create_relationship, parent);
    return bind(parent);
  }

  @NonNull
  public static ActivityCreateRelationshipBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its id can be reported.
    int id;
    missingId: {
      id = R.id.activity_create_relationship_recyclerview;
      RecyclerView activityCreateRelationshipRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (activityCreateRelationshipRecyclerview == null) {
        break missingId;
      }

      // No cast is made, so any View may serve as the root here.
      return new ActivityCreateRelationshipBinding(rootView,
          activityCreateRelationshipRecyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
