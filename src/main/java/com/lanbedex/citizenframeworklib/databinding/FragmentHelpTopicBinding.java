/*
 * Binds the fragment_help_topic layout, rooted in a FrameLayout, to typed fields for a header
 * TextView, a ListView of questions and a FrameLayout empty state. The inflate overloads build the
 * tree detached and then pass it to bind. bind looks the three children up in that order and
 * throws, naming the first one it cannot find, so a built binding never holds a null field.
 */
package com.lanbedex.citizenframeworklib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.citizenframeworklib.R;

public final class FragmentHelpTopicBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView helplistTopicHeader;

  /**
   * The view under helplist_topic_questions must be a ListView or a subclass, since bind assigns
   * it to this type.
   */
  @NonNull
  public final ListView helplistTopicQuestions;

  @NonNull
  public final FrameLayout topicQuestionsEmptyState;

  private FragmentHelpTopicBinding(@NonNull FrameLayout rootView,
      @NonNull TextView helplistTopicHeader, @NonNull ListView helplistTopicQuestions,
      @NonNull FrameLayout topicQuestionsEmptyState) {
    this.rootView = rootView;
    this.helplistTopicHeader = helplistTopicHeader;
    this.helplistTopicQuestions = helplistTopicQuestions;
    this.topicQuestionsEmptyState = topicQuestionsEmptyState;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHelpTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHelpTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params at this point. Attaching happens below, after
    // inflation, and a null parent with attachToParent true fails in addView.
    View root = inflater.inflate(R.layout.fragment_help_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHelpTopicBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.helplist_topic_header;
      TextView helplistTopicHeader = ViewBindings.findChildViewById(rootView, id);
      if (helplistTopicHeader == null) {
        break missingId;
      }

      id = R.id.helplist_topic_questions;
      ListView helplistTopicQuestions = ViewBindings.findChildViewById(rootView, id);
      if (helplistTopicQuestions == null) {
        break missingId;
      }

      // This ID is checked last, so if both it and an earlier view are absent, the error names the
      // earlier one.
      id = R.id.topic_questions__empty_state;
      FrameLayout topicQuestionsEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (topicQuestionsEmptyState == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, after all lookups have
      // succeeded.
      return new FragmentHelpTopicBinding((FrameLayout) rootView, helplistTopicHeader,
          helplistTopicQuestions, topicQuestionsEmptyState);
    }
    // Reached only through a break, so id names exactly the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
