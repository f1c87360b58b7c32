/*
 * Builds its dialog in code: a text field above a spinner listing FONT_SIZES, in an AlertDialog
 * with OK and Cancel buttons. OK hands the entered text, the chosen size and the default typeface
 * to the listener from setOnRequestTextListener; Cancel calls the listener's cancelled method. The
 * listener is a plain field, so it is lost when the fragment is recreated and must be set again.
 */
package org.raltalor.collect.android.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import org.raltalor.collect.android.views.DMEditText;

/**
 * Asks for a text and its size to place on a drawing.
 */
public class RequestTextDialog extends DialogFragment {
    /**
     * Spinner positions map one to one onto this array.
     */
    private static final int[] FONT_SIZES = {16, 24, 32, 48, 64};
    /**
     * Index into FONT_SIZES, so 32 is preselected.
     */
    private static final int DEFAULT_SIZE_POSITION = 2;

    public interface OnRequestTextListener {
        void onRequestTextConfirmed(String enteredText, float fontSize, Typeface fontFamily);

        void onRequestTextCancelled();
    }

    private OnRequestTextListener onRequestTextListener;

    public static RequestTextDialog newInstance() {
        return new RequestTextDialog();
    }

    public void setOnRequestTextListener(OnRequestTextListener listener) {
        onRequestTextListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireContext();
        // 16 dp in pixels, for example 32 px at density 2; the bottom edge gets no padding.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, 0);

        DMEditText text = new DMEditText(context);
        layout.addView(text);

        Spinner sizes = new Spinner(context);
        String[] labels = new String[FONT_SIZES.length];
        for (int i = 0; i < FONT_SIZES.length; i++) {
            labels[i] = String.valueOf(FONT_SIZES[i]);
        }
        sizes.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, labels));
        sizes.setSelection(DEFAULT_SIZE_POSITION);
        layout.addView(sizes);

        return new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Without a listener, both buttons just close the dialog.
                    if (onRequestTextListener != null) {
                        onRequestTextListener.onRequestTextConfirmed(text.getText().toString(),
                                FONT_SIZES[sizes.getSelectedItemPosition()], Typeface.DEFAULT);
                    }
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    if (onRequestTextListener != null) {
                        onRequestTextListener.onRequestTextCancelled();
                    }
                })
                .create();
    }
}
