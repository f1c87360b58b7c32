/*
 * Binds the fragment_help_questions layout, whose root is a ScrollView, to typed fields for a
 * question TextView, an answer TextView and the scroll container. Inflation hands the new tree to
 * bind. bind looks up the two text views by ID and reuses the root for the third field, and it
 * throws with the resource name of the first child it cannot find.
 */
package com.lanbedex.citizenframeworklib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.citizenframeworklib.R;

public final class FragmentHelpQuestionsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView answerText;

  /**
   * This is the same object as rootView, because bind takes it from the root rather than from a
   * child lookup.
   */
  @NonNull
  public final ScrollView questionAnswerView;

  @NonNull
  public final TextView questionText;

  private FragmentHelpQuestionsBinding(@NonNull ScrollView rootView, @NonNull TextView answerText,
      @NonNull ScrollView questionAnswerView, @NonNull TextView questionText) {
    this.rootView = rootView;
    this.answerText = answerText;
    this.questionAnswerView = questionAnswerView;
    this.questionText = questionText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHelpQuestionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaches only when attachToParent is true, and in that case parent must be non-null.
   */
  @NonNull
  public static FragmentHelpQuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_help_questions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHelpQuestionsBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.answer_text;
      TextView answerText = ViewBindings.findChildViewById(rootView, id);
      if (answerText == null) {
        break missingId;
      }

      // There is no lookup here because findChildViewById never matches the root itself. id keeps
      // answer_text's value, but no break follows before it is reassigned. The cast throws
      // ClassCastException if the root is not a ScrollView.
      ScrollView questionAnswerView = (ScrollView) rootView;

      id = R.id.question_text;
      TextView questionText = ViewBindings.findChildViewById(rootView, id);
      if (questionText == null) {
        break missingId;
      }

      // Passes the same ScrollView twice, once as the root and once as questionAnswerView.
      return new FragmentHelpQuestionsBinding((ScrollView) rootView, answerText, questionAnswerView,
          questionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
