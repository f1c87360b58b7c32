/*
 * Binds the form questions screen: a RelativeLayout root holding an app bar, a button holder,
 * go-to-start and go-to-end buttons, a RecyclerView for questions, an empty-list TextView and a
 * ProgressBar. Both inflate overloads inflate form_questions_layout and call bind. bind looks up
 * the seven children in order and turns the app bar view into a nested AppBarBinding before it
 * goes on. It throws a NullPointerException naming the first missing ID; otherwise all fields are
 * set.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;

public final class FormQuestionsLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the nested binding built from the view found under R.id.appbar, not that view itself.
   */
  @NonNull
  public final AppBarBinding appbar;

  @NonNull
  public final LinearLayout buttonholder;

  @NonNull
  public final TextView formQuestionListEmpty;

  @NonNull
  public final RecyclerView formQuestionListId;

  @NonNull
  public final ProgressBar formQuestionsProgress;

  @NonNull
  public final Button goToEndButton;

  @NonNull
  public final Button goToStartButton;

  private FormQuestionsLayoutBinding(@NonNull RelativeLayout rootView, @NonNull AppBarBinding appbar,
      @NonNull LinearLayout buttonholder, @NonNull TextView formQuestionListEmpty,
      @NonNull RecyclerView formQuestionListId, @NonNull ProgressBar formQuestionsProgress,
      @NonNull Button goToEndButton, @NonNull Button goToStartButton) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.buttonholder = buttonholder;
    this.formQuestionListEmpty = formQuestionListEmpty;
    this.formQuestionListId = formQuestionListId;
    this.formQuestionsProgress = formQuestionsProgress;
    this.goToEndButton = goToEndButton;
    this.goToStartButton = goToStartButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormQuestionsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormQuestionsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout parameters; a true attachToParent with a null parent fails at
    // addView below.
    View root = inflater.inflate(R.layout.form_questions_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormQuestionsLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appbar;
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      // The app bar is bound as soon as it is found, before the remaining lookups; anything
      // AppBarBinding.bind throws leaves this method without reaching the missingId handling.
      AppBarBinding binding_appbar = AppBarBinding.bind(appbar);

      id = R.id.buttonholder;
      LinearLayout buttonholder = ViewBindings.findChildViewById(rootView, id);
      if (buttonholder == null) {
        break missingId;
      }

      id = R.id.form_question_list_empty;
      TextView formQuestionListEmpty = ViewBindings.findChildViewById(rootView, id);
      if (formQuestionListEmpty == null) {
        break missingId;
      }

      id = R.id.form_question_list_id;
      RecyclerView formQuestionListId = ViewBindings.findChildViewById(rootView, id);
      if (formQuestionListId == null) {
        break missingId;
      }

      id = R.id.form_questions_progress;
      ProgressBar formQuestionsProgress = ViewBindings.findChildViewById(rootView, id);
      if (formQuestionsProgress == null) {
        break missingId;
      }

      id = R.id.goToEndButton;
      Button goToEndButton = ViewBindings.findChildViewById(rootView, id);
      if (goToEndButton == null) {
        break missingId;
      }

      id = R.id.goToStartButton;
      Button goToStartButton = ViewBindings.findChildViewById(rootView, id);
      if (goToStartButton == null) {
        break missingId;
      }

      // Reached only once all seven lookups succeed; the root cast requires a RelativeLayout.
      return new FormQuestionsLayoutBinding((RelativeLayout) rootView, binding_appbar, buttonholder,
          formQuestionListEmpty, formQuestionListId, formQuestionsProgress, goToEndButton,
          goToStartButton);
    }
    // For example, with the progress bar missing, id still holds R.id.form_questions_progress, and
    // its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
