package com.lanbedex.dm.framework.cardactions;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.listeners.EmailClickListener;
import com.lanbedex.dm.framework.listeners.OnURLClickListener;
import com.lanbedex.dm.framework.listeners.SMSClickListener;
import com.lanbedex.dm.framework.ui.ScreenNavigator;

import java.util.Map;

import javax.inject.Inject;

import org.raltalor.collect.android.utilities.PhoneNumberClickListener;

/**
 * Represents an action with button/link presentation and click/touch behaviour, used by the card
 * action implementations.
 * <p>
 * The {@link #TYPE_SCREEN}, {@link #TYPE_URL}, {@link #TYPE_PHONE}, {@link #TYPE_EMAIL} and
 * {@link #TYPE_SMS} types get basic OnClickListener implementations for the action. For other action
 * types, the action is handed to the {@link ActionHandler}s when the action is constructed, which
 * must implement any necessary OnClickListeners and/or navigation behaviour internally.
 */
public class Action {

    /**
     * Set once by either constructor and never changed; the click behaviour can be replaced
     * through setOnClickListener.
     */
    private final String label;
    @Inject
    ActionHandler actionHandler;
    @Inject
    ScreenNavigator screenNavigator;
    private View.OnClickListener onClickListener;

    public static final String TYPE_SCREEN = "SCREEN";
    public static final String TYPE_URL = "URL";
    public static final String TYPE_APPLICATION = "APPLICATION";
    public static final String TYPE_INVESTIGATION = "INVESTIGATION";
    public static final String TYPE_FORM = "FORM";
    public static final String TYPE_CASE = "CASE";
    public static final String TYPE_EMAIL = "EMAIL";
    public static final String TYPE_PHONE = "PHONE";
    public static final String TYPE_SMS = "SMS";

    /**
     * Constructor without additional data or custom handler.
     *
     * @param label  location label.
     * @param type   launch type.
     * @param action other data required by the action.
     * @see #Action(String, String, String, Map)
     */
    public Action(String label, String type, String action) {
        // A null handler here leaves only the injected ActionHandler to deal with types the switch
        // does not cover.
        this(label, type, action, null, null);
    }

    /**
     * Additional data-based constructor.
     *
     * @param label  location label.
     * @param type   launch type.
     * @param action other data required by the action.
     * @param data   additional data the application may use to process the action.
     */
    public Action(String label, String type, String action, Map<String, String> data) {
        this(label, type, action, null, data);
    }

    /**
     * Custom action constructor.
     * <p>
     * NOTE: If action.type is not defined in {@link #Action}, {@link #actionHandler} must be set with
     * an implementation that does something when {@link ActionHandler#handle(Action, String, String,
     * Map)} is called.
     *
     * @param label  location label.
     * @param type   launch type.
     * @param action other data required by the action.
     * @param actionHandler custom handler for the action.
     * @param data   additional data the application may use to process the action.
     */
    public Action(String label, String type, String action, ActionHandler actionHandler, Map<String, String> data) {
        // Injection must run before the switch: the SCREEN listener reads screenNavigator and the
        // default branch reads the injected actionHandler.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
        this.label = label;
        // A null type throws NullPointerException here, since Java switches on strings call
        // hashCode.
        switch (type) {
            case Action.TYPE_SCREEN:
                // The screen is looked up from the view's context at click time, not when the
                // action is built.
                onClickListener = v -> {
                    Context context = v.getContext();
                    // Navigation needs an Activity, so a tap from a view with any other context,
                    // or with no navigator injected, does nothing.
                    if (context instanceof Activity && screenNavigator != null) {
                        screenNavigator.navigateToScreen((Activity) context, action);
                    }
                };
                break;
            case Action.TYPE_URL:
                onClickListener = new OnURLClickListener(action);
                break;
            case Action.TYPE_EMAIL:
                onClickListener = new EmailClickListener(action);
                break;
            case Action.TYPE_PHONE:
                onClickListener = new PhoneNumberClickListener(action);
                break;
            case Action.TYPE_SMS:
                onClickListener = new SMSClickListener(action);
                break;
            // No listener is set here. It stays null unless a handler attaches one through
            // setOnClickListener.
            default:
                // The injected handler runs first and then the one passed in. Each receives this
                // instance so it can attach its own listener.
                if (this.actionHandler != null) {
                    this.actionHandler.handle(this, type, action, data);
                }
                if (actionHandler != null) {
                    actionHandler.handle(this, type, action, data);
                }
        }
    }

    /**
     * Constructor for actions that need no {@link ActionHandler}.
     *
     * @param label           location label.
     * @param onClickListener onClickListener that handles the tap interaction.
     */
    public Action(String label, View.OnClickListener onClickListener) {
        this.label = label;
        this.onClickListener = onClickListener;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public String getLabel() {
        return label;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.onClickListener = listener;
    }
}
