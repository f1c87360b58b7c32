/*
 * Binds the spinner actions row. Its LinearLayout root is also exposed as the RelativeLayout1
 * field, alongside a divider view and a text view found beneath it. inflate builds the row and
 * calls bind, which casts the root once, looks up the two children and throws a
 * NullPointerException naming the first missing id.
 */
package com.lanbedex.dm.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.dm.framework.R;

public final class SpinnerActionsRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout RelativeLayout1;

  @NonNull
  public final View spinnerDivider;

  @NonNull
  public final TextView spinnerText;

  private SpinnerActionsRowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout RelativeLayout1, @NonNull View spinnerDivider,
      @NonNull TextView spinnerText) {
    this.rootView = rootView;
    this.RelativeLayout1 = RelativeLayout1;
    this.spinnerDivider = spinnerDivider;
    this.spinnerText = spinnerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerActionsRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerActionsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A passed parent only lends layout parameters. addView below attaches the row, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.spinner_actions_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerActionsRowBinding bind(@NonNull View rootView) {
    // The root layout doubles as the RelativeLayout1 view.
    LinearLayout rootView_ = (LinearLayout) rootView;

    // A missing child breaks out with its id left in "id" for the error below.
    int id;
    missingId: {
      // The divider is checked before the text, so a row missing both reports spinner_divider. A
      // root that is not a LinearLayout has already failed at the cast above with
      // ClassCastException, before any lookup runs.
      id = R.id.spinner_divider;
      View spinnerDivider = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDivider == null) {
        break missingId;
      }

      id = R.id.spinnerText;
      TextView spinnerText = ViewBindings.findChildViewById(rootView, id);
      if (spinnerText == null) {
        break missingId;
      }

      // The same cast root fills both the rootView and RelativeLayout1 slots, so getRoot() and
      // RelativeLayout1 return one object.
      return new SpinnerActionsRowBinding(rootView_, rootView_, spinnerDivider, spinnerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
