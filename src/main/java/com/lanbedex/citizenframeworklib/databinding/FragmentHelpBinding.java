/*
 * Binds the fragment_help layout to typed references for its FrameLayout root and thirteen
 * descendant views, so callers use fields instead of repeated ID lookups. Either inflate overload
 * builds the view tree and passes it to bind. bind resolves each child by ID in a fixed order and
 * then builds the instance through the private constructor. A built binding is immutable. If any
 * expected child is absent, bind throws rather than returning a partial object, so every public
 * field of a returned binding is non-null.
 */
package com.lanbedex.citizenframeworklib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.citizenframeworklib.R;

public final class FragmentHelpBinding implements ViewBinding {
  /**
   * Holds the root that bind received. It stays private and is exposed through getRoot, so the
   * ViewBinding contract can return it typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragmentErrorState;

  /**
   * Resolved from its own ID, fragment_error_states. It is a different view from
   * fragmentErrorState above, even though the names differ by one letter.
   */
  @NonNull
  public final FrameLayout fragmentErrorStates;

  @NonNull
  public final ImageView fragmentHelpWalkthrough;

  @NonNull
  public final Button fragmentHelpWalkthroughButton;

  @NonNull
  public final LinearLayout fragmentHelpWalkthroughContainer;

  @NonNull
  public final FrameLayout fragmentOfflineState;

  @NonNull
  public final ProgressBar fragmentProgress;

  @NonNull
  public final TextView headerTopQuestions;

  @NonNull
  public final TextView headerTopics;

  @NonNull
  public final ScrollView helpListContainer;

  @NonNull
  public final FrameLayout helplistEmptyState;

  @NonNull
  public final LinearLayout helplistTopQuestions;

  @NonNull
  public final LinearLayout helplistTopics;

  private FragmentHelpBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentErrorState, @NonNull FrameLayout fragmentErrorStates,
      @NonNull ImageView fragmentHelpWalkthrough, @NonNull Button fragmentHelpWalkthroughButton,
      @NonNull LinearLayout fragmentHelpWalkthroughContainer,
      @NonNull FrameLayout fragmentOfflineState, @NonNull ProgressBar fragmentProgress,
      @NonNull TextView headerTopQuestions, @NonNull TextView headerTopics,
      @NonNull ScrollView helpListContainer, @NonNull FrameLayout helplistEmptyState,
      @NonNull LinearLayout helplistTopQuestions, @NonNull LinearLayout helplistTopics) {
    this.rootView = rootView;
    this.fragmentErrorState = fragmentErrorState;
    this.fragmentErrorStates = fragmentErrorStates;
    this.fragmentHelpWalkthrough = fragmentHelpWalkthrough;
    this.fragmentHelpWalkthroughButton = fragmentHelpWalkthroughButton;
    this.fragmentHelpWalkthroughContainer = fragmentHelpWalkthroughContainer;
    this.fragmentOfflineState = fragmentOfflineState;
    this.fragmentProgress = fragmentProgress;
    this.headerTopQuestions = headerTopQuestions;
    this.headerTopics = headerTopics;
    this.helpListContainer = helpListContainer;
    this.helplistEmptyState = helplistEmptyState;
    this.helplistTopQuestions = helplistTopQuestions;
    this.helplistTopics = helplistTopics;
  }

  /**
   * Returns the stored root reference, not a copy, so any change made through it affects the live
   * layout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so LayoutInflater ignores the root's layout parameters. Use the
   * three-argument overload when a container is known.
   */
  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so that bind runs on a detached tree. The root is added to parent
   * only when attachToParent is true, and parent must then be non-null or addView throws a
   * NullPointerException.
   */
  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Even with attach set to false, a non-null parent lets LayoutInflater build layout params for
    // the root that match the parent's type. addView below keeps those params.
    View root = inflater.inflate(R.layout.fragment_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHelpBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    // The labeled block works as an early exit. Each failed lookup breaks out while id still holds
    // the ID it just tried. Full success returns from inside the block, so the code after the
    // block runs only on failure.
    missingId: {
      id = R.id.fragment_error_state;
      // findChildViewById searches each direct child's subtree, never the root itself, and returns
      // null when rootView is not a ViewGroup. In that case this first check already sends bind to
      // the failure path. A found view of the wrong class throws ClassCastException at the
      // assignment.
      FrameLayout fragmentErrorState = ViewBindings.findChildViewById(rootView, id);
      if (fragmentErrorState == null) {
        break missingId;
      }

      id = R.id.fragment_error_states;
      FrameLayout fragmentErrorStates = ViewBindings.findChildViewById(rootView, id);
      if (fragmentErrorStates == null) {
        break missingId;
      }

      id = R.id.fragment_help_walkthrough;
      ImageView fragmentHelpWalkthrough = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHelpWalkthrough == null) {
        break missingId;
      }

      id = R.id.fragment_help_walkthrough_button;
      Button fragmentHelpWalkthroughButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHelpWalkthroughButton == null) {
        break missingId;
      }

      id = R.id.fragment_help_walkthrough_container;
      LinearLayout fragmentHelpWalkthroughContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHelpWalkthroughContainer == null) {
        break missingId;
      }

      id = R.id.fragment_offline_state;
      FrameLayout fragmentOfflineState = ViewBindings.findChildViewById(rootView, id);
      if (fragmentOfflineState == null) {
        break missingId;
      }

      id = R.id.fragment_progress;
      ProgressBar fragmentProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentProgress == null) {
        break missingId;
      }

      id = R.id.header_top_questions;
      TextView headerTopQuestions = ViewBindings.findChildViewById(rootView, id);
      if (headerTopQuestions == null) {
        break missingId;
      }

      id = R.id.header_topics;
      TextView headerTopics = ViewBindings.findChildViewById(rootView, id);
      if (headerTopics == null) {
        break missingId;
      }

      id = R.id.help_list_container;
      ScrollView helpListContainer = ViewBindings.findChildViewById(rootView, id);
      if (helpListContainer == null) {
        break missingId;
      }

      id = R.id.helplist_empty_state;
      FrameLayout helplistEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (helplistEmptyState == null) {
        break missingId;
      }

      id = R.id.helplist_top_questions;
      LinearLayout helplistTopQuestions = ViewBindings.findChildViewById(rootView, id);
      if (helplistTopQuestions == null) {
        break missingId;
      }

      id = R.id.helplist_topics;
      LinearLayout helplistTopics = ViewBindings.findChildViewById(rootView, id);
      if (helplistTopics == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout. Any other root type throws
      // ClassCastException here, even after every child was found.
      return new FragmentHelpBinding((FrameLayout) rootView, fragmentErrorState,
          fragmentErrorStates, fragmentHelpWalkthrough, fragmentHelpWalkthroughButton,
          fragmentHelpWalkthroughContainer, fragmentOfflineState, fragmentProgress,
          headerTopQuestions, headerTopics, helpListContainer, helplistEmptyState,
          helplistTopQuestions, helplistTopics);
    }
    // getResourceName turns the numeric ID into a package:type/entry string for the message. An ID
    // with no resource entry would throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps the NonNull result of bind true. For example, if only the last lookup fails,
    // the message ends in id/helplist_topics.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
