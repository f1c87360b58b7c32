/*
 * Holds typed references to the views of the dashboard_item layout, whose root is a CardView.
 * Callers get an instance either from inflate, which builds the layout and then hands the root to
 * bind, or from bind directly on a root they already have. bind finds twelve child views by id in
 * a fixed order and stops at the first one that is absent. It reports that view by its resource
 * name in a NullPointerException. The binding keeps no state beyond these final references.
 */
package com.lanbedex.citizenframeworklib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.citizenframeworklib.R;
import com.google.android.material.button.MaterialButton;

public final class DashboardItemBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which returns it typed as CardView so callers need
   * no cast.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Each public field is final and set once in the constructor, so a binding keeps referring to
   * the views found when it was built, even if the tree changes later.
   */
  @NonNull
  public final Barrier bottomRowBarrier;

  @NonNull
  public final MaterialButton dashboardItemAction;

  @NonNull
  public final FrameLayout dashboardItemActionContainer;

  @NonNull
  public final MaterialButton dashboardItemActionSecond;

  @NonNull
  public final FrameLayout dashboardItemActionSecondContainer;

  @NonNull
  public final TextView dashboardItemFooter;

  @NonNull
  public final Spinner dashboardItemOverflow;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final Barrier topRowBarrier;

  /**
   * Private so that instances come only from bind, after it has found every child; the constructor
   * itself checks nothing and just stores the references.
   */
  private DashboardItemBinding(@NonNull CardView rootView, @NonNull Barrier bottomRowBarrier,
      @NonNull MaterialButton dashboardItemAction,
      @NonNull FrameLayout dashboardItemActionContainer,
      @NonNull MaterialButton dashboardItemActionSecond,
      @NonNull FrameLayout dashboardItemActionSecondContainer,
      @NonNull TextView dashboardItemFooter, @NonNull Spinner dashboardItemOverflow,
      @NonNull TextView descriptionText, @NonNull ImageView icon, @NonNull TextView primaryText,
      @NonNull TextView subtitleText, @NonNull Barrier topRowBarrier) {
    this.rootView = rootView;
    this.bottomRowBarrier = bottomRowBarrier;
    this.dashboardItemAction = dashboardItemAction;
    this.dashboardItemActionContainer = dashboardItemActionContainer;
    this.dashboardItemActionSecond = dashboardItemActionSecond;
    this.dashboardItemActionSecondContainer = dashboardItemActionSecondContainer;
    this.dashboardItemFooter = dashboardItemFooter;
    this.dashboardItemOverflow = dashboardItemOverflow;
    this.descriptionText = descriptionText;
    this.icon = icon;
    this.primaryText = primaryText;
    this.subtitleText = subtitleText;
    this.topRowBarrier = topRowBarrier;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * With no parent the root gets no layout params from a container, and nothing is attached.
   */
  @NonNull
  public static DashboardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. It still uses
    // parent to build layout params, but it returns the item root rather than the parent, so the
    // view passed to bind is the CardView itself.
    View root = inflater.inflate(R.layout.dashboard_item, parent, false);
    // When attachToParent is true, parent has to be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardItemBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup, so after a break it holds the id that was not found,
    // which the error lines below read.
    int id;
    // Each break leaves the labelled block and skips the return, landing on the error lines; the
    // block returns only when all twelve lookups succeed.
    missingId: {
      id = R.id.bottom_row_barrier;
      Barrier bottomRowBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomRowBarrier == null) {
        break missingId;
      }

      id = R.id.dashboard_item_action;
      MaterialButton dashboardItemAction = ViewBindings.findChildViewById(rootView, id);
      if (dashboardItemAction == null) {
        break missingId;
      }

      id = R.id.dashboard_item_action_container;
      FrameLayout dashboardItemActionContainer = ViewBindings.findChildViewById(rootView, id);
      if (dashboardItemActionContainer == null) {
        break missingId;
      }

      id = R.id.dashboard_item_action_second;
      MaterialButton dashboardItemActionSecond = ViewBindings.findChildViewById(rootView, id);
      if (dashboardItemActionSecond == null) {
        break missingId;
      }

      id = R.id.dashboard_item_action_second_container;
      FrameLayout dashboardItemActionSecondContainer = ViewBindings.findChildViewById(rootView, id);
      if (dashboardItemActionSecondContainer == null) {
        break missingId;
      }

      id = R.id.dashboard_item_footer;
      TextView dashboardItemFooter = ViewBindings.findChildViewById(rootView, id);
      if (dashboardItemFooter == null) {
        break missingId;
      }

      id = R.id.dashboard_item_overflow;
      Spinner dashboardItemOverflow = ViewBindings.findChildViewById(rootView, id);
      if (dashboardItemOverflow == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.primary_text;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.top_row_barrier;
      Barrier topRowBarrier = ViewBindings.findChildViewById(rootView, id);
      if (topRowBarrier == null) {
        break missingId;
      }

      // The root is cast only after every child has been found, so a root that is not a CardView
      // fails here with ClassCastException instead of the missing-view error.
      return new DashboardItemBinding((CardView) rootView, bottomRowBarrier, dashboardItemAction,
          dashboardItemActionContainer, dashboardItemActionSecond,
          dashboardItemActionSecondContainer, dashboardItemFooter, dashboardItemOverflow,
          descriptionText, icon, primaryText, subtitleText, topRowBarrier);
    }
    // Example: if dashboard_item_footer is absent, id still equals R.id.dashboard_item_footer, and
    // getResourceName gives a name of the form package:id/dashboard_item_footer, which is appended
    // to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
