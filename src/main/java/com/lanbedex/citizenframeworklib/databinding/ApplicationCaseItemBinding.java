/*
 * Binds the views of the application_case_item layout, a CardView that contains two action buttons
 * and their row, an image, an overflow Spinner and several text views. inflate builds the tree and
 * passes its root to bind. bind looks up the twelve children by ID, one after another, and builds
 * the holder only when all of them are found. Otherwise it throws with the resource name of the
 * first missing view. The holder keeps no state beyond these final references, so any number of
 * holders can exist, one for each inflated card.
 */
package com.lanbedex.citizenframeworklib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.citizenframeworklib.R;

public final class ApplicationCaseItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button applicationActionFirst;

  @NonNull
  public final Button applicationActionSecond;

  @NonNull
  public final LinearLayout applicationActionsRow;

  @NonNull
  public final TextView applicationCustomData;

  @NonNull
  public final ImageView applicationImage;

  @NonNull
  public final TextView confirmationNumber;

  @NonNull
  public final TextView dueDate;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView lastAccessed;

  @NonNull
  public final Spinner overflowMenu;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView submitted;

  /**
   * Private, so every instance comes from bind with all thirteen references non-null. Callers can
   * use the public fields without null checks.
   */
  private ApplicationCaseItemBinding(@NonNull CardView rootView,
      @NonNull Button applicationActionFirst, @NonNull Button applicationActionSecond,
      @NonNull LinearLayout applicationActionsRow, @NonNull TextView applicationCustomData,
      @NonNull ImageView applicationImage, @NonNull TextView confirmationNumber,
      @NonNull TextView dueDate, @NonNull TextView header, @NonNull TextView lastAccessed,
      @NonNull Spinner overflowMenu, @NonNull TextView status, @NonNull TextView submitted) {
    this.rootView = rootView;
    this.applicationActionFirst = applicationActionFirst;
    this.applicationActionSecond = applicationActionSecond;
    this.applicationActionsRow = applicationActionsRow;
    this.applicationCustomData = applicationCustomData;
    this.applicationImage = applicationImage;
    this.confirmationNumber = confirmationNumber;
    this.dueDate = dueDate;
    this.header = header;
    this.lastAccessed = lastAccessed;
    this.overflowMenu = overflowMenu;
    this.status = status;
    this.submitted = submitted;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Returns the CardView itself, which is the view to place in a list or parent container.
    return rootView;
  }

  @NonNull
  public static ApplicationCaseItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, which leaves the card detached and without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApplicationCaseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so it returns the card rather than the
    // parent. Attaching happens through addView below. With attachToParent true, a null parent
    // causes a NullPointerException at addView.
    View root = inflater.inflate(R.layout.application_case_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApplicationCaseItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    missingId: {
      // id always tracks the lookup in progress. If the first button is absent, the break leaves
      // id pointing at application_action_first, and the message names it.
      id = R.id.application_action_first;
      Button applicationActionFirst = ViewBindings.findChildViewById(rootView, id);
      if (applicationActionFirst == null) {
        break missingId;
      }

      id = R.id.application_action_second;
      Button applicationActionSecond = ViewBindings.findChildViewById(rootView, id);
      if (applicationActionSecond == null) {
        break missingId;
      }

      // The action row is looked up separately from the two buttons, so a caller can show or hide
      // the row as a whole without touching each button.
      id = R.id.application_actions_row;
      LinearLayout applicationActionsRow = ViewBindings.findChildViewById(rootView, id);
      if (applicationActionsRow == null) {
        break missingId;
      }

      id = R.id.application_custom_data;
      TextView applicationCustomData = ViewBindings.findChildViewById(rootView, id);
      if (applicationCustomData == null) {
        break missingId;
      }

      id = R.id.application_image;
      ImageView applicationImage = ViewBindings.findChildViewById(rootView, id);
      if (applicationImage == null) {
        break missingId;
      }

      // The ID names from here on use camelCase, and they must match the layout exactly, or the
      // lookup returns null and bind throws.
      id = R.id.confirmationNumber;
      TextView confirmationNumber = ViewBindings.findChildViewById(rootView, id);
      if (confirmationNumber == null) {
        break missingId;
      }

      id = R.id.dueDate;
      TextView dueDate = ViewBindings.findChildViewById(rootView, id);
      if (dueDate == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.lastAccessed;
      TextView lastAccessed = ViewBindings.findChildViewById(rootView, id);
      if (lastAccessed == null) {
        break missingId;
      }

      // overflowMenu is a Spinner, so what it shows depends on whatever adapter the caller
      // attaches; this holder sets none.
      id = R.id.overflow_menu;
      Spinner overflowMenu = ViewBindings.findChildViewById(rootView, id);
      if (overflowMenu == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.submitted;
      TextView submitted = ViewBindings.findChildViewById(rootView, id);
      if (submitted == null) {
        break missingId;
      }

      // rootView must be a CardView; otherwise the cast throws ClassCastException, even though
      // every child lookup succeeded.
      return new ApplicationCaseItemBinding((CardView) rootView, applicationActionFirst,
          applicationActionSecond, applicationActionsRow, applicationCustomData, applicationImage,
          confirmationNumber, dueDate, header, lastAccessed, overflowMenu, status, submitted);
    }
    // Only the first missing ID is reported. If several views are absent, fixing one can expose
    // the next on a later run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
