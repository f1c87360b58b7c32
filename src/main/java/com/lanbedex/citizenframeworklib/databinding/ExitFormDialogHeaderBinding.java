/*
 * Wraps the exit_form_dialog_header layout, a LinearLayout root with a title and a message
 * TextView, in one object. Both inflate overloads create the layout and pass its root to bind,
 * which looks each text view up by id and throws if one is absent. bind can also be called on a
 * view that was inflated elsewhere.
 */
package com.lanbedex.citizenframeworklib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.citizenframeworklib.R;

public final class ExitFormDialogHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView exitFormMessage;

  @NonNull
  public final TextView exitFormTitle;

  private ExitFormDialogHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView exitFormMessage, @NonNull TextView exitFormTitle) {
    this.rootView = rootView;
    this.exitFormMessage = exitFormMessage;
    this.exitFormTitle = exitFormTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExitFormDialogHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExitFormDialogHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so a non-null parent only supplies layout params; attaching happens
    // through addView, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.exit_form_dialog_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExitFormDialogHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.exit_form_message;
      TextView exitFormMessage = ViewBindings.findChildViewById(rootView, id);
      if (exitFormMessage == null) {
        break missingId;
      }

      id = R.id.exit_form_title;
      TextView exitFormTitle = ViewBindings.findChildViewById(rootView, id);
      if (exitFormTitle == null) {
        break missingId;
      }

      return new ExitFormDialogHeaderBinding((LinearLayout) rootView, exitFormMessage,
          exitFormTitle);
    }
    // Reached only after a break, so id still holds the first id that was not found, e.g.
    // exit_form_title when only the message view exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
