/*
 * Builds and shows AlertDialogs for one-button notices, two-button choices and server errors. The
 * notice and choice methods return the dialog so callers can dismiss it later. The shorter
 * showNotificationAlert overloads pass a null title and callback and a cancelable value of true
 * into the six-argument version.
 */
package com.lanbedex.dm.framework.utils;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.lanbedex.dm.framework.R;

public class AlertUtil {

    public AlertDialog showNotificationAlert(Context context, String message, String buttonText) {
        return showNotificationAlert(context, message, buttonText, null, true);
    }

    public AlertDialog showNotificationAlert(Context context, String message, String buttonText, final DialogInterface.OnClickListener callback, boolean cancelable) {
        return showNotificationAlert(context, message, null, buttonText, callback, cancelable);

    }

    /**
     * Shows nothing and returns null when the context can no longer host UI. A null callback is
     * replaced with an empty listener, and the title is set only when it is neither null nor
     * empty.
     */
    public AlertDialog showNotificationAlert(Context context, String message, String title, String buttonText, final DialogInterface.OnClickListener callback, boolean cancelable) {
        if (ViewUtil.isValidContext(context)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            DialogInterface.OnClickListener methodToRun = callback;
            if (methodToRun == null) {
                methodToRun = (dialog, id) -> {
                };
            }
            if (!StringUtil.isNullOrEmpty(title)) {
                builder.setTitle(title);
            }
            builder.setMessage(message)
                    .setCancelable(cancelable)
                    .setPositiveButton(buttonText, methodToRun);
            AlertDialog invalidIPAlert = builder.create();
            invalidIPAlert.show();
            return invalidIPAlert;
        }
        return null;
    }

    public AlertDialog showNotificationAlert(Context context, String message, String buttonText, final DialogInterface.OnClickListener callback) {
        return showNotificationAlert(context, message, null, buttonText, callback);
    }

    public AlertDialog showNotificationAlert(Context context, String message, String title, String buttonText, final DialogInterface.OnClickListener callback) {
        return showNotificationAlert(context, message, title, buttonText, callback, true);
    }

    /**
     * Unlike the notification alerts, this skips the context check and is never cancelable, so the
     * user must press one of the two buttons; a null handler for either button becomes an empty
     * listener.
     */
    public AlertDialog showChoiceAlert(Context context, String message, String positiveText, final DialogInterface.OnClickListener positiveMethodToRun, String negativeText, final DialogInterface.OnClickListener negativeMethodToRun) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        DialogInterface.OnClickListener pos = positiveMethodToRun;
        if (pos == null) {
            pos = (dialog, id) -> {
            };
        }

        DialogInterface.OnClickListener neg = negativeMethodToRun;
        if (neg == null) {
            neg = (dialog, id) -> {
            };
        }
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positiveText, pos)
                .setNegativeButton(negativeText, neg);
        AlertDialog invalidIPAlert = builder.create();
        invalidIPAlert.show();
        return invalidIPAlert;
    }

    public void showServerErrorAlert(Context context, String detailedMessage) {
        showServerErrorAlert(context, detailedMessage, null);
    }

    /**
     * The callback runs from the dismiss listener, not the button. It therefore fires however the
     * dialog closes, including the back key, and it receives a null dialog and a which value of 0.
     */
    public void showServerErrorAlert(Context context, String detailedMessage, final DialogInterface.OnClickListener dialogOnClickListener) {
        new AlertDialog.Builder(context)
                .setMessage(detailedMessage)
                .setPositiveButton(R.string.server_read_error_button, null)
                .setOnDismissListener(dialog -> {
                    if (null != dialogOnClickListener) {
                        dialogOnClickListener.onClick(null, 0);
                    }
                }).show();
    }
}
