/*
 * Places one action at a time on a card: the first hidden button takes it, and otherwise it goes
 * into the overflow spinner's adapter. Callers add actions in order, so the first two land on the
 * buttons and later ones in the menu.
 */
package com.lanbedex.dm.framework.adapters.binding;

import android.view.View;
import android.widget.Button;
import android.widget.SpinnerAdapter;

import com.lanbedex.dm.framework.adapters.CardOverflowAdapter;
import com.lanbedex.dm.framework.cardactions.Action;

/**
 * Places a card's actions: the first two on its action buttons, any further ones in its overflow
 * menu. A button is free while it is not visible.
 */
public final class ActionsDataBinder {

    private ActionsDataBinder() {
    }

    public static void addAction(ActionButtonViewHolder holder, String label, View.OnClickListener listener) {
        Button firstButton = holder.getFirstActionButton();
        Button secondButton = holder.getSecondActionButton();
        // A button counts as free whenever it is not VISIBLE, so the card's buttons must be hidden
        // before binding starts; otherwise new actions go to the overflow menu.
        if (firstButton.getVisibility() != View.VISIBLE) {
            showAction(firstButton, label, listener);
        } else if (secondButton != null && secondButton.getVisibility() != View.VISIBLE) {
            showAction(secondButton, label, listener);
        } else {
            SpinnerAdapter adapter = holder.getOverflowSpinner().getAdapter();
            // When the spinner's adapter is not a CardOverflowAdapter, the action is dropped.
            if (adapter instanceof CardOverflowAdapter) {
                ((CardOverflowAdapter) adapter).addItem(new Action(label, listener));
            }
        }
    }

    private static void showAction(Button button, String label, View.OnClickListener listener) {
        button.setText(label);
        // The content description matches the label, so accessibility services read the action's
        // name.
        button.setContentDescription(label);
        button.setOnClickListener(listener);
        button.setVisibility(View.VISIBLE);
    }
}
