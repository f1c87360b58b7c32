/*
 * Binds the messages layout: a FrameLayout root holding a RecyclerView for messages, a
 * ProgressBar, and an empty-state ScrollView with a heading, a message, a divider and an image.
 * inflate loads R.layout.fragment_messages and hands the root to bind. bind checks all seven
 * children in a fixed order and builds the binding only if every one is present. Callers toggle
 * between the list, progress and empty views through these fields.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;

public final class FragmentMessagesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Container for the empty-state views; the heading, message, divider and image are looked up
   * separately.
   */
  @NonNull
  public final ScrollView fragmentMessagesEmpty;

  /**
   * Typed as a plain View, so no widget-specific methods are available on it without a cast.
   */
  @NonNull
  public final View fragmentMessagesEmptyDivider;

  @NonNull
  public final TextView fragmentMessagesEmptyHeading;

  @NonNull
  public final ImageView fragmentMessagesEmptyImage;

  @NonNull
  public final TextView fragmentMessagesEmptyMessage;

  @NonNull
  public final RecyclerView fragmentMessagesList;

  @NonNull
  public final ProgressBar fragmentMessagesProgress;

  private FragmentMessagesBinding(@NonNull FrameLayout rootView,
      @NonNull ScrollView fragmentMessagesEmpty, @NonNull View fragmentMessagesEmptyDivider,
      @NonNull TextView fragmentMessagesEmptyHeading, @NonNull ImageView fragmentMessagesEmptyImage,
      @NonNull TextView fragmentMessagesEmptyMessage, @NonNull RecyclerView fragmentMessagesList,
      @NonNull ProgressBar fragmentMessagesProgress) {
    this.rootView = rootView;
    this.fragmentMessagesEmpty = fragmentMessagesEmpty;
    this.fragmentMessagesEmptyDivider = fragmentMessagesEmptyDivider;
    this.fragmentMessagesEmptyHeading = fragmentMessagesEmptyHeading;
    this.fragmentMessagesEmptyImage = fragmentMessagesEmptyImage;
    this.fragmentMessagesEmptyMessage = fragmentMessagesEmptyMessage;
    this.fragmentMessagesList = fragmentMessagesList;
    this.fragmentMessagesProgress = fragmentMessagesProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so bind receives the layout root; when attachToParent is true,
    // parent must not be null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessagesBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order the constructor takes them, and the first null breaks out with id
    // naming that view.
    missingId: {
      id = R.id.fragment_messages_empty;
      ScrollView fragmentMessagesEmpty = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMessagesEmpty == null) {
        break missingId;
      }

      // The divider is checked second, so a layout that lacks both the divider and the list
      // reports the divider.
      id = R.id.fragment_messages_empty_divider;
      View fragmentMessagesEmptyDivider = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMessagesEmptyDivider == null) {
        break missingId;
      }

      id = R.id.fragment_messages_empty_heading;
      TextView fragmentMessagesEmptyHeading = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMessagesEmptyHeading == null) {
        break missingId;
      }

      id = R.id.fragment_messages_empty_image;
      ImageView fragmentMessagesEmptyImage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMessagesEmptyImage == null) {
        break missingId;
      }

      id = R.id.fragment_messages_empty_message;
      TextView fragmentMessagesEmptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMessagesEmptyMessage == null) {
        break missingId;
      }

      // The list comes after all five empty-state views, so it is checked only if they are all
      // present.
      id = R.id.fragment_messages_list;
      RecyclerView fragmentMessagesList = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMessagesList == null) {
        break missingId;
      }

      id = R.id.fragment_messages_progress;
      ProgressBar fragmentMessagesProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMessagesProgress == null) {
        break missingId;
      }

      // Requires a FrameLayout root; any other root type throws ClassCastException here after
      // every child was found.
      return new FragmentMessagesBinding((FrameLayout) rootView, fragmentMessagesEmpty,
          fragmentMessagesEmptyDivider, fragmentMessagesEmptyHeading, fragmentMessagesEmptyImage,
          fragmentMessagesEmptyMessage, fragmentMessagesList, fragmentMessagesProgress);
    }
    // getResourceName turns the failing id into a "package:id/name" string, which is appended to
    // the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
