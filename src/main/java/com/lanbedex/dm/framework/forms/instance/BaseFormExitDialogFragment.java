/*
 * Builds a non-cancelable alert dialog whose title, message and save/discard labels come from
 * abstract hooks that subclasses implement. The positive button runs onSave, the negative button
 * runs onDiscard, and the neutral button only closes the dialog.
 */
package com.lanbedex.dm.framework.forms.instance;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.lanbedex.dm.framework.R;

/**
 * This fragment gives various options to user while exiting a form.
 *
 */

public abstract class BaseFormExitDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Because setCancelable is false, back presses and outside taps do not close the dialog,
        // so the user has to pick one of the three buttons.
        AlertDialog dialog = new AlertDialog.Builder(requireActivity())
            .setTitle(getTitleResID())
            .setMessage(getMessage())
            .setCancelable(false)
            .create();

        dialog.setButton(AlertDialog.BUTTON_POSITIVE, getSaveButtonLabel(),
            (dialogInterface, i) -> {
                // The hook runs before dismiss, so the subclass action completes inside the click
                // handler before the dialog closes.
                onSave();
                dialog.dismiss();
            });
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getDiscardButtonLabel(),
            (dialogInterface, i) -> {
                onDiscard();
                dialog.dismiss();
            });
        dialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.cancel),
            (dialogInterface, i) -> dialog.dismiss());

        return dialog;
    }

    protected abstract int getTitleResID();

    protected abstract String getMessage();

    protected abstract String getSaveButtonLabel();

    protected abstract String getDiscardButtonLabel();

    protected abstract void onSave();

    protected abstract void onDiscard();

}
