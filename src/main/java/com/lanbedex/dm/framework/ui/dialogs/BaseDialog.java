/*
 * Base class for dialog fragments. It applies the no-title style with DMDialogFragmentTheme, makes
 * the window background transparent, wires an optional close button with id dialog_close, stops
 * outside taps from closing the dialog, and hides the soft keyboard on dismiss. Subclasses keep
 * this behaviour only if they call super in the overridden lifecycle methods.
 */
package com.lanbedex.dm.framework.ui.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.utils.DeviceUtil;

public abstract class BaseDialog extends DialogFragment {

    /**
     * Delay, in milliseconds, before the close button receives its content description.
     */
    private static final long CONTENT_DESCRIPTION_DELAY_MILLIS = 100L;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DMDialogFragmentTheme);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Replaces the window background with a transparent one, so only the layout's own drawing
        // shows around the content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        ImageView closeDialogView = view.findViewById(R.id.dialog_close);
        if (closeDialogView != null) {
            // The description is set after a short delay, and the context is checked again because
            // the fragment may have been detached in the meantime.
            new Handler().postDelayed(() -> {
                final Context context = getContext();
                if (context != null && closeDialogView != null) {
                    closeDialogView.setContentDescription(context.getString(R.string.dialog_note_close_description));
                }
            }, CONTENT_DESCRIPTION_DELAY_MILLIS);
            closeDialogView.setOnClickListener(v -> dismiss());
        }
    }

    // Keeps taps outside the dialog from dismissing it.
    @Override
    public void onResume() {
        super.onResume();
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Hides the keyboard before the superclass finishes dismissing.
        DeviceUtil.toggleKeyboard(false, getActivity());
        super.onDismiss(dialog);
    }
}
