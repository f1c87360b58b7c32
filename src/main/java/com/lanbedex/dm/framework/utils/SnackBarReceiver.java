package com.lanbedex.dm.framework.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lanbedex.dm.core.text.TextValidator;
import com.google.android.material.snackbar.Snackbar;

/**
 * This broadcast receiver receives a text in the intent extra {@link #KEY_SNACKBAR_TEXT}.
 * If the text is not null or empty show SnackBar with the given text.
 */
public class SnackBarReceiver extends BroadcastReceiver {

    /**
     * Must be a view that is attached when a broadcast arrives, since the Snackbar is made against
     * it.
     */
    private final View view;

    /**
     * Creates new SnackBarReceiver.
     *
     * @param view in which view should be shown Snack Bar.
     */
    public SnackBarReceiver(View view) {
        this.view = view;
    }

    public static final String BROADCAST_SHOW_SNACKBAR = "broadcastShowSnackBar";
    /**
     * Senders must put the text under this exact key; a missing or blank value is ignored without
     * showing anything.
     */
    public static final String KEY_SNACKBAR_TEXT = "snackbarText";

    @Override
    public void onReceive(Context context, Intent intent) {
        String text = intent.getStringExtra(KEY_SNACKBAR_TEXT);
        // Uses the shared validator, so texts that validator treats as empty never show a
        // Snackbar.
        if (TextValidator.isNotNullOrEmpty(text)) {
            Snackbar.make(view, text, Snackbar.LENGTH_LONG).show();
        }
    }
}
