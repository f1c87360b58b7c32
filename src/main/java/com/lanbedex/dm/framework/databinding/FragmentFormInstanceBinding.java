/*
 * Binds the fragment_form_instance layout to typed fields: a RelativeLayout root holding two
 * LinearLayouts, two ImageButtons, two progress bars and a MaterialButton. Both inflate overloads
 * end in bind, which resolves the seven children by id in a fixed order and then exposes the root
 * a second time as rl. The binding is either complete or not created: the first missing child ends
 * the search and raises a NullPointerException naming it.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentFormInstanceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout fragmentFormInstanceButtonHolder;

  @NonNull
  public final ImageButton fragmentFormInstanceFormBackButton;

  @NonNull
  public final ImageButton fragmentFormInstanceFormForwardButton;

  @NonNull
  public final ProgressBar fragmentFormInstanceFormProgress;

  @NonNull
  public final ProgressBar fragmentFormInstanceProgress;

  @NonNull
  public final LinearLayout fragmentFormInstanceQuestionHolder;

  @NonNull
  public final MaterialButton fragmentFormInstanceTextButton;

  /**
   * Refers to the same object as rootView, since bind assigns the cast root to it.
   */
  @NonNull
  public final RelativeLayout rl;

  private FragmentFormInstanceBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout fragmentFormInstanceButtonHolder,
      @NonNull ImageButton fragmentFormInstanceFormBackButton,
      @NonNull ImageButton fragmentFormInstanceFormForwardButton,
      @NonNull ProgressBar fragmentFormInstanceFormProgress,
      @NonNull ProgressBar fragmentFormInstanceProgress,
      @NonNull LinearLayout fragmentFormInstanceQuestionHolder,
      @NonNull MaterialButton fragmentFormInstanceTextButton, @NonNull RelativeLayout rl) {
    this.rootView = rootView;
    this.fragmentFormInstanceButtonHolder = fragmentFormInstanceButtonHolder;
    this.fragmentFormInstanceFormBackButton = fragmentFormInstanceFormBackButton;
    this.fragmentFormInstanceFormForwardButton = fragmentFormInstanceFormForwardButton;
    this.fragmentFormInstanceFormProgress = fragmentFormInstanceFormProgress;
    this.fragmentFormInstanceProgress = fragmentFormInstanceProgress;
    this.fragmentFormInstanceQuestionHolder = fragmentFormInstanceQuestionHolder;
    this.fragmentFormInstanceTextButton = fragmentFormInstanceTextButton;
    this.rl = rl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFormInstanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFormInstanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only guides LayoutParams creation here. addView runs only when attachToParent is
    // true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_form_instance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFormInstanceBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups share one id variable, set before each call. If the holder and both
    // ImageButtons are found but fragment_form_instance_form_progress is not, the break leaves id
    // at that progress bar, and the remaining three lookups never happen.
    missingId: {
      id = R.id.fragment_form_instance_button_holder;
      LinearLayout fragmentFormInstanceButtonHolder = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFormInstanceButtonHolder == null) {
        break missingId;
      }

      id = R.id.fragment_form_instance_form_back_button;
      ImageButton fragmentFormInstanceFormBackButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFormInstanceFormBackButton == null) {
        break missingId;
      }

      id = R.id.fragment_form_instance_form_forward_button;
      ImageButton fragmentFormInstanceFormForwardButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFormInstanceFormForwardButton == null) {
        break missingId;
      }

      id = R.id.fragment_form_instance_form_progress;
      ProgressBar fragmentFormInstanceFormProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFormInstanceFormProgress == null) {
        break missingId;
      }

      id = R.id.fragment_form_instance_progress;
      ProgressBar fragmentFormInstanceProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFormInstanceProgress == null) {
        break missingId;
      }

      id = R.id.fragment_form_instance_question_holder;
      LinearLayout fragmentFormInstanceQuestionHolder = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFormInstanceQuestionHolder == null) {
        break missingId;
      }

      id = R.id.fragment_form_instance_text_button;
      MaterialButton fragmentFormInstanceTextButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFormInstanceTextButton == null) {
        break missingId;
      }

      // findChildViewById searches only the descendants of rootView, so the root is taken by a
      // cast rather than a lookup; a root that is not a RelativeLayout throws ClassCastException
      // here.
      RelativeLayout rl = (RelativeLayout) rootView;

      return new FragmentFormInstanceBinding((RelativeLayout) rootView,
          fragmentFormInstanceButtonHolder, fragmentFormInstanceFormBackButton,
          fragmentFormInstanceFormForwardButton, fragmentFormInstanceFormProgress,
          fragmentFormInstanceProgress, fragmentFormInstanceQuestionHolder,
          fragmentFormInstanceTextButton, rl);
    }
    // Reached only through a break, with id naming the first missing child; getResourceName
    // renders it as package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
