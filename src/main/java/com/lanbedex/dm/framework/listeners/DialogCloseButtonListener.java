/*
 * Click handler that hides the soft keyboard for the clicked view's window and then dismisses the
 * dialog fragment it was built with.
 */
package com.lanbedex.dm.framework.listeners;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.DialogFragment;

public class DialogCloseButtonListener implements View.OnClickListener
{
    private final DialogFragment dialogFragment;

    public DialogCloseButtonListener(final DialogFragment dialogFragment)
    {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public void onClick(View v)
    {
        InputMethodManager imm = (InputMethodManager)dialogFragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags value 0 puts no extra conditions on hiding, and the token ties the request to the
        // window holding the clicked view.
        imm.hideSoftInputFromWindow(v.getWindowToken(),0);
        dialogFragment.dismiss();
    }
}
