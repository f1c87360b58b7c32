/*
 * Extends the generic binding with card actions read from the details' actions array. Each action
 * whose type passes the ActionValidator is added to the card through ActionsDataBinder. SCREEN
 * actions navigate through the ScreenNavigator, and other actions use the click listener that
 * Action builds. bind itself does not add the parent's custom links.
 */
package com.lanbedex.dm.framework.adapters.binding;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanbedex.dm.framework.cardactions.Action;
import com.lanbedex.dm.framework.cardactions.ActionValidator;
import com.lanbedex.dm.framework.data.MessageItem;
import com.lanbedex.dm.framework.json.JSONCardAction;
import com.lanbedex.dm.framework.ui.ScreenNavigator;

import java.util.List;

import org.json.JSONArray;

/**
 * A generic message that also carries card actions (label, type, value). Only the actions whose
 * type the validator accepts are shown; a SCREEN action opens its screen through the navigator.
 */
public class GenericV2MessageBinder extends GenericMessageBinder {

    private static final String ACTIONS = "actions";

    private final ActionValidator actionValidator;

    public GenericV2MessageBinder(ScreenNavigator screenNavigator, ProgressBar spinner, boolean showMessageMap,
                                  ActionValidator actionValidator) {
        super(screenNavigator, spinner, showMessageMap);
        this.actionValidator = actionValidator;
    }

    @Override
    public void bind(Context context, MessageItem item, BaseMessageViewHolder holder, int itemPosition) {
        // The parent sets the text and map first; the actions are added after.
        super.bind(context, item, holder, itemPosition);
        JSONArray actions = item.getDetails().optJSONArray(ACTIONS);
        if (actions == null) {
            return;
        }
        // Gson maps the array onto JSONCardAction objects; the TypeToken carries the list's
        // element type.
        List<JSONCardAction> cardActions = new Gson().fromJson(actions.toString(), new TypeToken<List<JSONCardAction>>() {
        }.getType());
        for (JSONCardAction cardAction : cardActions) {
            // Actions with a rejected type are skipped, so they take no button slot.
            if (!actionValidator.isValid(cardAction.getType())) {
                continue;
            }
            View.OnClickListener listener;
            if (Action.TYPE_SCREEN.equals(cardAction.getType())) {
                listener = v -> {
                    // Navigation needs an Activity; a tap from a view whose context is not one
                    // does nothing.
                    if (v.getContext() instanceof Activity) {
                        // The action's value is passed to the navigator as the screen to open.
                        screenNavigator.navigateToScreen((Activity) v.getContext(), cardAction.getValue());
                    }
                };
            } else {
                // Other types take their click listener from an Action built from the card
                // action's label, type and value.
                listener = new Action(cardAction.getLabel(), cardAction.getType(), cardAction.getValue()).getOnClickListener();
            }
            ActionsDataBinder.addAction(holder, cardAction.getLabel(), listener);
        }
    }
}
