/*
 * Binds the row_saved_credit_card layout: a RelativeLayout root with a display text, an icon and
 * an overflow button image. inflate creates the tree and passes it to bind, which resolves the
 * three views in that order and throws a NullPointerException naming the first one absent.
 */
package com.lanbedex.citizenframeworklib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbedex.citizenframeworklib.R;

public final class RowSavedCreditCardBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, so getRoot returns that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cardDisplayText;

  @NonNull
  public final ImageView cardIcon;

  @NonNull
  public final ImageView cardOverflowButton;

  private RowSavedCreditCardBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cardDisplayText, @NonNull ImageView cardIcon,
      @NonNull ImageView cardOverflowButton) {
    this.rootView = rootView;
    this.cardDisplayText = cardDisplayText;
    this.cardIcon = cardIcon;
    this.cardOverflowButton = cardOverflowButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSavedCreditCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached row with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSavedCreditCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the row root; attachToParent true then requires
    // parent to be non-null for the addView below.
    View root = inflater.inflate(R.layout.row_saved_credit_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSavedCreditCardBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // Display text is checked before the icon and overflow button. If only card_overflow_button
      // is missing, the message names it.
      id = R.id.card_display_text;
      TextView cardDisplayText = ViewBindings.findChildViewById(rootView, id);
      if (cardDisplayText == null) {
        break missingId;
      }

      id = R.id.card_icon;
      ImageView cardIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardIcon == null) {
        break missingId;
      }

      id = R.id.card_overflow_button;
      ImageView cardOverflowButton = ViewBindings.findChildViewById(rootView, id);
      if (cardOverflowButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new RowSavedCreditCardBinding((RelativeLayout) rootView, cardDisplayText, cardIcon,
          cardOverflowButton);
    }
    // Expands the id left from the failed lookup into its resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
