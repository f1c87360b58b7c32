/*
 * Builds an alert dialog from its arguments and reports the user's choice as a local broadcast.
 * The factories pack every setting into the arguments Bundle, and onCreateDialog reads them back
 * to set the title, message, buttons and cancellability. The positive button sends true; the
 * negative button, a cancel and a dismiss each send false. Each broadcast carries the
 * BROADCAST_ALERT_CHOICE action, the request code, the positive flag and the caller's extras, and
 * none is sent when the request code is null or empty.
 */
package com.lanbedex.dm.framework.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.framework.utils.StringUtil;

public class AlertDialogFragment extends DialogFragment {
    public final static String TAG = AlertDialogFragment.class.getSimpleName();

    /**
     * Action receivers filter on; they read the choice from the KEY_ extras below.
     */
    public static final String BROADCAST_ALERT_CHOICE = "broadcastAlertChoice";

    public static final String KEY_ALERT_REQUEST_CODE = "alertRequestCode";
    public static final String KEY_POSITIVE_BUTTON = "positiveButton";
    public static final String KEY_EXTRAS = "alertExtras";

    private static final String ARG_EXTRAS = "ARG_EXTRAS";
    private static final String ARG_REC_CODE = "ARG_REC_CODE";
    private static final String ARG_TITLE = "ARG_TITLE";
    private static final String ARG_MESSAGE = "ARG_MESSAGE";
    private static final String ARG_POSITIVE_TEXT = "ARG_POSITIVE_TEXT";
    private static final String ARG_NEGATIVE_TEXT = "ARG_NEGATIVE_TEXT";
    private static final String ARG_IS_CANCELLABLE = "ARG_IS_CANCELLABLE";
    private static final String ARG_HTML_FORMAT = "ARG_HTML_FORMAT";

    /**
     * Shortcut that always treats the message as HTML.
     */
    public static AlertDialogFragment newInstance(String recCode, String title, String message,
                                                  String positiveText, String negativeText,
                                                  boolean isCancellable, Bundle extras) {
        return newInstance(recCode, title, message, positiveText, negativeText, isCancellable, extras, true);
    }

    /**
     * Resource-ID variant with no title, always cancellable and HTML; a negativeId of 0 yields
     * null negative text, so no negative button is shown.
     */
    public static AlertDialogFragment newInstance(Context context, String recCode, int messageId,
                                                  int positiveId, int negativeId, Bundle extras) {
        String negativeText = (negativeId != 0) ? context.getString(negativeId) : null;
        return newInstance(recCode, null, context.getString(messageId), context.getString(positiveId),
                negativeText, true, extras);
    }

    /**
     * Allows setting whether the message is parsed as HTML.
     *
     * @param recCode     Request code sent back with the choice broadcast; when empty no broadcast is sent.
     * @param title       Optional, when null will not display the title
     * @param message     Text for the main dialog part.
     * @param positiveText To display on the positive button.
     * @param negativeText Optional, when null or empty will not display negative button.
     * @param isCancellable Whether the popup may be canceled, e.g. by touching outside
     *                      or clicking Android back key
     * @param extras      Optional. When provided, will be returned as is.
     * @param isHtmlFormat When true, format the message as HTML
     * @return AlertDialogFragment on which show( ... ) may be called.
     */
    public static AlertDialogFragment newInstance(String recCode, String title, String message,
                                                  String positiveText, String negativeText,
                                                  boolean isCancellable, Bundle extras,
                                                  boolean isHtmlFormat) {
        // Every setting goes into the arguments Bundle, so it is restored along with the fragment
        // and read back in onCreateDialog.
        Bundle args = new Bundle();
        args.putString(ARG_REC_CODE, recCode);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_POSITIVE_TEXT, positiveText);
        // The key is left out for null or empty text, which is what makes onCreateDialog's
        // containsKey check skip the negative button.
        if (!StringUtil.isNullOrEmpty(negativeText)) {
            args.putString(ARG_NEGATIVE_TEXT, negativeText);
        }
        args.putBoolean(ARG_IS_CANCELLABLE, isCancellable);
        args.putBundle(ARG_EXTRAS, extras);
        args.putBoolean(ARG_HTML_FORMAT, isHtmlFormat);

        AlertDialogFragment fragment = new AlertDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        Bundle arguments = requireArguments();

        builder.setTitle(arguments.getString(ARG_TITLE));
        String message = arguments.getString(ARG_MESSAGE);
        // A missing flag defaults to true, matching the overload that omits it.
        if (arguments.getBoolean(ARG_HTML_FORMAT, true)) {
            builder.setMessage(StringUtil.formatHTML(message));
        } else {
            builder.setMessage(message);
        }

        // newInstance always writes this key, even with a null value, so for fragments built there
        // the positive button is always added.
        if(arguments.containsKey(ARG_POSITIVE_TEXT)) {
            builder.setPositiveButton(arguments.getString(ARG_POSITIVE_TEXT), (dialog, which) -> sendBroadcast(true));
        }

        if(arguments.containsKey(ARG_NEGATIVE_TEXT)) {
            builder.setNegativeButton(arguments.getString(ARG_NEGATIVE_TEXT), (dialog, which) -> sendBroadcast(false));
        }

        // Cancellable controls whether the back key or a touch outside closes the dialog; a
        // missing flag defaults to false.
        setCancelable(arguments.getBoolean(ARG_IS_CANCELLABLE, false));

        AlertDialog dialog = builder.create();
        // Dismissal is reported as a non-positive choice, in the same way as the negative button.
        dialog.setOnDismissListener(dialog1 -> sendBroadcast(false));

        return dialog;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);

        // A cancel, for example by the back key, is also reported as a non-positive choice.
        sendBroadcast(false);
    }

    private void sendBroadcast(boolean successButtonPushed) {
        // Arguments are null only when the fragment was created without one of the factories; then
        // nothing is sent.
        if (getArguments() == null) {
            return;
        }

        String recCode = getArguments().getString(ARG_REC_CODE);
        Bundle extras = getArguments().getBundle(ARG_EXTRAS);
        Intent broadcast = new Intent(BROADCAST_ALERT_CHOICE);

        // A null or empty request code means the caller wants no reply, so the built intent is
        // discarded without being sent.
        if(StringUtil.isNullOrEmpty(recCode)) {
            return;
        }

        broadcast.putExtra(KEY_ALERT_REQUEST_CODE, recCode);
        broadcast.putExtra(KEY_POSITIVE_BUTTON, successButtonPushed);
        // Extras go back exactly as the caller passed them and may be null.
        broadcast.putExtra(KEY_EXTRAS, extras);

        // LocalBroadcastManager delivers only to receivers registered in this app's process.
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(broadcast);
    }
}
