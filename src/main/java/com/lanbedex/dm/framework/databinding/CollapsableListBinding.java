/*
 * Binds the collapsible list layout: under a RelativeLayout root sit a caption view for the empty
 * case, a FrameLayout header, a RecyclerView and a drag handle view. inflate creates the tree
 * detached and may add it to parent. bind then resolves the four children by ID in a fixed order,
 * stopping at the first missing one and throwing with its resource name. The child IDs are spelled
 * collapsible while the layout resource is collapsable_list.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.views.CaptionView;

public final class CollapsableListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CaptionView collapsibleListEmpty;

  @NonNull
  public final FrameLayout collapsibleListHeader;

  @NonNull
  public final RecyclerView collapsibleListRecyclerview;

  @NonNull
  public final View dragHandle;

  private CollapsableListBinding(@NonNull RelativeLayout rootView,
      @NonNull CaptionView collapsibleListEmpty, @NonNull FrameLayout collapsibleListHeader,
      @NonNull RecyclerView collapsibleListRecyclerview, @NonNull View dragHandle) {
    this.rootView = rootView;
    this.collapsibleListEmpty = collapsibleListEmpty;
    this.collapsibleListHeader = collapsibleListHeader;
    this.collapsibleListRecyclerview = collapsibleListRecyclerview;
    this.dragHandle = dragHandle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollapsableListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollapsableListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is built unattached even when a parent is given, so root is always this layout's
    // RelativeLayout and never the parent.
    View root = inflater.inflate(R.layout.collapsable_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollapsableListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.collapsible_list_empty;
      CaptionView collapsibleListEmpty = ViewBindings.findChildViewById(rootView, id);
      if (collapsibleListEmpty == null) {
        break missingId;
      }

      id = R.id.collapsible_list_header;
      FrameLayout collapsibleListHeader = ViewBindings.findChildViewById(rootView, id);
      if (collapsibleListHeader == null) {
        break missingId;
      }

      id = R.id.collapsible_list_recyclerview;
      RecyclerView collapsibleListRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (collapsibleListRecyclerview == null) {
        break missingId;
      }

      id = R.id.drag_handle;
      // The drag handle is typed as plain View, so its lookup accepts any view class with this ID.
      View dragHandle = ViewBindings.findChildViewById(rootView, id);
      if (dragHandle == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after all four lookups succeed; a root of any other
      // type throws ClassCastException here.
      return new CollapsableListBinding((RelativeLayout) rootView, collapsibleListEmpty,
          collapsibleListHeader, collapsibleListRecyclerview, dragHandle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
