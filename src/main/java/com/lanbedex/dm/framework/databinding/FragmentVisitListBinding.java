/*
 * Holds typed references to the views of the fragment_visit_list layout, so callers can skip
 * repeated findViewById calls. Both inflate overloads inflate the layout and hand its root to
 * bind. bind looks up each of the seventeen child IDs in a fixed order and builds an instance only
 * when every one is found. Otherwise it throws a NullPointerException naming the first ID it could
 * not find. The fields are final and set once in the private constructor, so an instance always
 * refers to the single view tree it was bound from.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentVisitListBinding implements ViewBinding {
  /**
   * Top-level view of the inflated layout, reachable only through getRoot. bind casts it to
   * RelativeLayout, so the layout's outermost element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CoordinatorLayout fragmentListCoordinator;

  @NonNull
  public final FloatingActionButton fragmentListFab;

  @NonNull
  public final RecyclerView fragmentVisitList;

  @NonNull
  public final RelativeLayout fragmentVisitListControls;

  @NonNull
  public final TextView fragmentVisitListControlsCurrent;

  @NonNull
  public final ImageView fragmentVisitListControlsNext;

  @NonNull
  public final ImageView fragmentVisitListControlsPrevious;

  @NonNull
  public final ScrollView fragmentVisitListEmpty;

  @NonNull
  public final View fragmentVisitListEmptyDivider;

  @NonNull
  public final ImageView fragmentVisitListEmptyImage;

  @NonNull
  public final TextView fragmentVisitListEmptyMessage;

  @NonNull
  public final ScrollView fragmentVisitListNotDownloaded;

  @NonNull
  public final View fragmentVisitListNotDownloadedDivider;

  @NonNull
  public final TextView fragmentVisitListNotDownloadedHeading;

  @NonNull
  public final ImageView fragmentVisitListNotDownloadedImage;

  @NonNull
  public final TextView fragmentVisitListNotDownloadedMessage;

  @NonNull
  public final ProgressBar fragmentVisitListProgress;

  /**
   * Private, so an instance can only come from bind, which passes only views it actually found.
   * Nothing is checked again here.
   */
  private FragmentVisitListBinding(@NonNull RelativeLayout rootView,
      @NonNull CoordinatorLayout fragmentListCoordinator,
      @NonNull FloatingActionButton fragmentListFab, @NonNull RecyclerView fragmentVisitList,
      @NonNull RelativeLayout fragmentVisitListControls,
      @NonNull TextView fragmentVisitListControlsCurrent,
      @NonNull ImageView fragmentVisitListControlsNext,
      @NonNull ImageView fragmentVisitListControlsPrevious, @NonNull ScrollView fragmentVisitListEmpty,
      @NonNull View fragmentVisitListEmptyDivider, @NonNull ImageView fragmentVisitListEmptyImage,
      @NonNull TextView fragmentVisitListEmptyMessage,
      @NonNull ScrollView fragmentVisitListNotDownloaded,
      @NonNull View fragmentVisitListNotDownloadedDivider,
      @NonNull TextView fragmentVisitListNotDownloadedHeading,
      @NonNull ImageView fragmentVisitListNotDownloadedImage,
      @NonNull TextView fragmentVisitListNotDownloadedMessage,
      @NonNull ProgressBar fragmentVisitListProgress) {
    this.rootView = rootView;
    this.fragmentListCoordinator = fragmentListCoordinator;
    this.fragmentListFab = fragmentListFab;
    this.fragmentVisitList = fragmentVisitList;
    this.fragmentVisitListControls = fragmentVisitListControls;
    this.fragmentVisitListControlsCurrent = fragmentVisitListControlsCurrent;
    this.fragmentVisitListControlsNext = fragmentVisitListControlsNext;
    this.fragmentVisitListControlsPrevious = fragmentVisitListControlsPrevious;
    this.fragmentVisitListEmpty = fragmentVisitListEmpty;
    this.fragmentVisitListEmptyDivider = fragmentVisitListEmptyDivider;
    this.fragmentVisitListEmptyImage = fragmentVisitListEmptyImage;
    this.fragmentVisitListEmptyMessage = fragmentVisitListEmptyMessage;
    this.fragmentVisitListNotDownloaded = fragmentVisitListNotDownloaded;
    this.fragmentVisitListNotDownloadedDivider = fragmentVisitListNotDownloadedDivider;
    this.fragmentVisitListNotDownloadedHeading = fragmentVisitListNotDownloadedHeading;
    this.fragmentVisitListNotDownloadedImage = fragmentVisitListNotDownloadedImage;
    this.fragmentVisitListNotDownloadedMessage = fragmentVisitListNotDownloadedMessage;
    this.fragmentVisitListProgress = fragmentVisitListProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same object bind received, narrowed to RelativeLayout; this is the view a caller
    // adds to a container or returns from a fragment.
    return rootView;
  }

  @NonNull
  public static FragmentVisitListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes are not applied; use the three-argument form when the parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVisitListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root instead of the parent, while a
    // non-null parent still supplies layout params. Attaching, if requested, is done by hand on
    // the next lines.
    View root = inflater.inflate(R.layout.fragment_visit_list, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; with a null parent this call
      // throws a NullPointerException before any lookup runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVisitListBinding bind(@NonNull View rootView) {
    // A missing view leaves the block and its ID is reported below.
    int id;
    // id is reassigned before each lookup, so after a break it holds exactly the ID that failed.
    // Lookups stop at the first null: if both fragment_list_fab and fragment_visit_list_progress
    // are absent, only fragment_list_fab is reported, because the progress lookup never runs.
    missingId: {
      id = R.id.fragment_list_coordinator;
      CoordinatorLayout fragmentListCoordinator = ViewBindings.findChildViewById(rootView, id);
      if (fragmentListCoordinator == null) {
        break missingId;
      }

      id = R.id.fragment_list_fab;
      FloatingActionButton fragmentListFab = ViewBindings.findChildViewById(rootView, id);
      if (fragmentListFab == null) {
        break missingId;
      }

      id = R.id.fragment_visit_list;
      RecyclerView fragmentVisitList = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVisitList == null) {
        break missingId;
      }

      id = R.id.fragment_visit_list_controls;
      RelativeLayout fragmentVisitListControls = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVisitListControls == null) {
        break missingId;
      }

      id = R.id.fragment_visit_list_controls_current;
      TextView fragmentVisitListControlsCurrent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVisitListControlsCurrent == null) {
        break missingId;
      }

      id = R.id.fragment_visit_list_controls_next;
      ImageView fragmentVisitListControlsNext = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVisitListControlsNext == null) {
        break missingId;
      }

      id = R.id.fragment_visit_list_controls_previous;
      ImageView fragmentVisitListControlsPrevious = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVisitListControlsPrevious == null) {
        break missingId;
      }

      id = R.id.fragment_visit_list_empty;
      ScrollView fragmentVisitListEmpty = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVisitListEmpty == null) {
        break missingId;
      }

      id = R.id.fragment_visit_list_empty_divider;
      View fragmentVisitListEmptyDivider = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVisitListEmptyDivider == null) {
        break missingId;
      }

      id = R.id.fragment_visit_list_empty_image;
      ImageView fragmentVisitListEmptyImage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVisitListEmptyImage == null) {
        break missingId;
      }

      id = R.id.fragment_visit_list_empty_message;
      TextView fragmentVisitListEmptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVisitListEmptyMessage == null) {
        break missingId;
      }

      id = R.id.fragment_visit_list_not_downloaded;
      ScrollView fragmentVisitListNotDownloaded = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVisitListNotDownloaded == null) {
        break missingId;
      }

      id = R.id.fragment_visit_list_not_downloaded_divider;
      View fragmentVisitListNotDownloadedDivider = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVisitListNotDownloadedDivider == null) {
        break missingId;
      }

      id = R.id.fragment_visit_list_not_downloaded_heading;
      TextView fragmentVisitListNotDownloadedHeading = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVisitListNotDownloadedHeading == null) {
        break missingId;
      }

      id = R.id.fragment_visit_list_not_downloaded_image;
      ImageView fragmentVisitListNotDownloadedImage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVisitListNotDownloadedImage == null) {
        break missingId;
      }

      id = R.id.fragment_visit_list_not_downloaded_message;
      TextView fragmentVisitListNotDownloadedMessage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVisitListNotDownloadedMessage == null) {
        break missingId;
      }

      id = R.id.fragment_visit_list_progress;
      ProgressBar fragmentVisitListProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVisitListProgress == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeed. The root is cast to RelativeLayout only
      // here, so a missing child is reported before a root of another type could raise a
      // ClassCastException.
      return new FragmentVisitListBinding((RelativeLayout) rootView, fragmentListCoordinator,
          fragmentListFab, fragmentVisitList, fragmentVisitListControls,
          fragmentVisitListControlsCurrent, fragmentVisitListControlsNext,
          fragmentVisitListControlsPrevious, fragmentVisitListEmpty, fragmentVisitListEmptyDivider,
          fragmentVisitListEmptyImage, fragmentVisitListEmptyMessage, fragmentVisitListNotDownloaded,
          fragmentVisitListNotDownloadedDivider, fragmentVisitListNotDownloadedHeading,
          fragmentVisitListNotDownloadedImage, fragmentVisitListNotDownloadedMessage,
          fragmentVisitListProgress);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, for example
    // <package>:id/fragment_visit_list_empty_image, so the message names the view rather than a
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked and thrown before any instance exists, so no caller can ever hold a binding with a
    // null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
