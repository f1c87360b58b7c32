/*
 * Gives ActionsDataBinder the views of a card that it puts actions on: two buttons, an overflow
 * spinner and the row that holds them.
 */
package com.lanbedex.dm.framework.adapters.binding;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

/**
 * A card holder with two action buttons and an overflow menu, which {@link ActionsDataBinder}
 * fills with the card's actions.
 */
public interface ActionButtonViewHolder {

    View getActionsRow();

    Button getFirstActionButton();

    /**
     * May return null, in which case further actions go straight to the overflow menu.
     */
    Button getSecondActionButton();

    Spinner getOverflowSpinner();

    /**
     * The card's download button, or null when the card has none.
     */
    Object getProgressButton();
}
