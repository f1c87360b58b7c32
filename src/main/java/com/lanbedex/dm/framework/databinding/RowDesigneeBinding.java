/*
 * Wraps the row_designee layout, whose root is a LinearLayout, and exposes its comments, dates and
 * name text views as fields. Both inflate overloads end in bind, which finds every required child
 * by id before the constructor runs. A built instance therefore never holds a null view, and a
 * layout that lacks one of them fails at bind time instead.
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

public final class RowDesigneeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView rowDesigneeComments;

  @NonNull
  public final TextView rowDesigneeDates;

  @NonNull
  public final TextView rowDesigneeName;

  private RowDesigneeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView rowDesigneeComments, @NonNull TextView rowDesigneeDates,
      @NonNull TextView rowDesigneeName) {
    this.rootView = rootView;
    this.rowDesigneeComments = rowDesigneeComments;
    this.rowDesigneeDates = rowDesigneeDates;
    this.rowDesigneeName = rowDesigneeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDesigneeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root gets no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDesigneeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done by hand below, so the parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.row_designee, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDesigneeBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.row_designee_comments;
      TextView rowDesigneeComments = ViewBindings.findChildViewById(rootView, id);
      if (rowDesigneeComments == null) {
        break missingId;
      }

      id = R.id.row_designee_dates;
      TextView rowDesigneeDates = ViewBindings.findChildViewById(rootView, id);
      if (rowDesigneeDates == null) {
        break missingId;
      }

      id = R.id.row_designee_name;
      TextView rowDesigneeName = ViewBindings.findChildViewById(rootView, id);
      if (rowDesigneeName == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout; any other root type
      // throws ClassCastException here.
      return new RowDesigneeBinding((LinearLayout) rootView, rowDesigneeComments, rowDesigneeDates,
          rowDesigneeName);
    }
    // Reached only through a break, so id still holds the id whose lookup returned null, and the
    // message carries that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
