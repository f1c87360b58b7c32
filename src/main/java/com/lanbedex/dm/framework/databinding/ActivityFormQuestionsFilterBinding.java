/*
 * Binds the activity_form_questions_filter layout to typed references: a ScrollView root, two
 * SwitchCompat toggles, a RadioGroup, a TextView and three RadioButton views. Inflating builds the
 * tree and passes the root to bind. bind resolves the seven ids in alphabetical order and throws
 * NullPointerException naming the first one absent. A returned instance therefore has every field
 * non-null and fixed for its lifetime.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;

public final class ActivityFormQuestionsFilterBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final SwitchCompat showNotesSwitch;

  @NonNull
  public final RadioButton showQuestionsAll;

  @NonNull
  public final RadioButton showQuestionsAnswered;

  /**
   * Found by its own id; bind does not check that the three RadioButton fields are inside it.
   */
  @NonNull
  public final RadioGroup showQuestionsGroup;

  @NonNull
  public final TextView showQuestionsLabel;

  @NonNull
  public final RadioButton showQuestionsUnanswered;

  @NonNull
  public final SwitchCompat showRequiredSwitch;

  private ActivityFormQuestionsFilterBinding(@NonNull ScrollView rootView,
      @NonNull SwitchCompat showNotesSwitch, @NonNull RadioButton showQuestionsAll,
      @NonNull RadioButton showQuestionsAnswered, @NonNull RadioGroup showQuestionsGroup,
      @NonNull TextView showQuestionsLabel, @NonNull RadioButton showQuestionsUnanswered,
      @NonNull SwitchCompat showRequiredSwitch) {
    this.rootView = rootView;
    this.showNotesSwitch = showNotesSwitch;
    this.showQuestionsAll = showQuestionsAll;
    this.showQuestionsAnswered = showQuestionsAnswered;
    this.showQuestionsGroup = showQuestionsGroup;
    this.showQuestionsLabel = showQuestionsLabel;
    this.showQuestionsUnanswered = showQuestionsUnanswered;
    this.showRequiredSwitch = showRequiredSwitch;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFormQuestionsFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false); the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFormQuestionsFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent only for layout params and never attaches during inflation; with attachToParent
    // true and a null parent, addView throws.
    View root = inflater.inflate(R.layout.activity_form_questions_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFormQuestionsFilterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The seven lookups run in a fixed order. If only show_questions_label is missing, the first
    // four succeed, id is set to R.id.show_questions_label, and the break skips the constructor.
    missingId: {
      id = R.id.show_notes_switch;
      SwitchCompat showNotesSwitch = ViewBindings.findChildViewById(rootView, id);
      if (showNotesSwitch == null) {
        break missingId;
      }

      id = R.id.show_questions_all;
      RadioButton showQuestionsAll = ViewBindings.findChildViewById(rootView, id);
      if (showQuestionsAll == null) {
        break missingId;
      }

      id = R.id.show_questions_answered;
      RadioButton showQuestionsAnswered = ViewBindings.findChildViewById(rootView, id);
      if (showQuestionsAnswered == null) {
        break missingId;
      }

      id = R.id.show_questions_group;
      RadioGroup showQuestionsGroup = ViewBindings.findChildViewById(rootView, id);
      if (showQuestionsGroup == null) {
        break missingId;
      }

      id = R.id.show_questions_label;
      TextView showQuestionsLabel = ViewBindings.findChildViewById(rootView, id);
      if (showQuestionsLabel == null) {
        break missingId;
      }

      id = R.id.show_questions_unanswered;
      RadioButton showQuestionsUnanswered = ViewBindings.findChildViewById(rootView, id);
      if (showQuestionsUnanswered == null) {
        break missingId;
      }

      id = R.id.show_required_switch;
      SwitchCompat showRequiredSwitch = ViewBindings.findChildViewById(rootView, id);
      if (showRequiredSwitch == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's top view is not a ScrollView.
      return new ActivityFormQuestionsFilterBinding((ScrollView) rootView, showNotesSwitch,
          showQuestionsAll, showQuestionsAnswered, showQuestionsGroup, showQuestionsLabel,
          showQuestionsUnanswered, showRequiredSwitch);
    }
    // Only one id is reported, even when several views are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
