/*
 * Binds the row_relationship layout: a RelativeLayout root with a delete ImageView, a
 * CircleImageView, and name and type text views. Both inflate overloads end in bind, as does
 * wrapping an existing view; bind finds the four children by ID in declaration order and throws
 * naming the first absent one, so a returned holder always has every field set.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.views.CircleImageView;

public final class RowRelationshipBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView rowRelationshipDelete;

  @NonNull
  public final CircleImageView rowRelationshipImage;

  @NonNull
  public final TextView rowRelationshipName;

  @NonNull
  public final TextView rowRelationshipType;

  private RowRelationshipBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView rowRelationshipDelete, @NonNull CircleImageView rowRelationshipImage,
      @NonNull TextView rowRelationshipName, @NonNull TextView rowRelationshipType) {
    this.rootView = rootView;
    this.rowRelationshipDelete = rowRelationshipDelete;
    this.rowRelationshipImage = rowRelationshipImage;
    this.rowRelationshipName = rowRelationshipName;
    this.rowRelationshipType = rowRelationshipType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowRelationshipBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's layout_ attributes are not turned into layout parameters; use the
    // three-argument overload when the container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowRelationshipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the new row root because attach is false; passing true would return
    // parent and break the cast in bind.
    View root = inflater.inflate(R.layout.row_relationship, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowRelationshipBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view and reports its ID.
    int id;
    missingId: {
      // The delete view is checked first, so it is the one reported when the row has none of its
      // children.
      id = R.id.row_relationship_delete;
      ImageView rowRelationshipDelete = ViewBindings.findChildViewById(rootView, id);
      if (rowRelationshipDelete == null) {
        break missingId;
      }

      id = R.id.row_relationship_image;
      CircleImageView rowRelationshipImage = ViewBindings.findChildViewById(rootView, id);
      if (rowRelationshipImage == null) {
        break missingId;
      }

      id = R.id.row_relationship_name;
      TextView rowRelationshipName = ViewBindings.findChildViewById(rootView, id);
      if (rowRelationshipName == null) {
        break missingId;
      }

      id = R.id.row_relationship_type;
      TextView rowRelationshipType = ViewBindings.findChildViewById(rootView, id);
      if (rowRelationshipType == null) {
        break missingId;
      }

      return new RowRelationshipBinding((RelativeLayout) rootView, rowRelationshipDelete,
          rowRelationshipImage, rowRelationshipName, rowRelationshipType);
    }
    // Reached only through a break, with id holding the child ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
