/*
 * Click handler that asks for confirmation before a saved person is deleted. It only shows the
 * dialog, carrying the person's temp ID in the extras so the handler of the dialog's result can
 * identify the person.
 */
package com.lanbedex.dm.framework.listeners;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.SavedPerson;
import com.lanbedex.dm.framework.ui.dialogs.AlertDialogFragment;

/**
 * This listener shows a confirmation dialog for deleting a saved person upon click.
 * The {@link AlertDialogFragment} is shown with the support fragment manager
 * of the given {@link FragmentActivity}.
 */
public class DeletePersonListener implements View.OnClickListener {

    /**
     * Request code passed to the dialog so its result can be matched to this delete action; the
     * person's temp ID travels under DELETE_PERSON_TEMP_ID.
     */
    public static final String DELETE_PERSON_REQUEST_CODE = "DeletePersonListener_delete";
    public static final String DELETE_PERSON_TEMP_ID = "person_temp_id";

    private final FragmentActivity activity;
    private final SavedPerson savedPerson;

    public DeletePersonListener(final FragmentActivity activity, final SavedPerson savedPerson) {
        this.activity = activity;
        this.savedPerson = savedPerson;
    }

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        String message = context.getResources().getString(R.string.person_search_delete_body);
        Bundle extras = new Bundle();
        // The temp ID is read at click time from the SavedPerson given to the constructor.
        extras.putString(DELETE_PERSON_TEMP_ID, savedPerson.getTempID());

        // The title argument is null. The message and both button labels come from string
        // resources of the clicked view's context.
        AlertDialogFragment.newInstance(DELETE_PERSON_REQUEST_CODE, null, message,
                context.getResources().getString(R.string.dialog_delete_confirm),
                context.getResources().getString(R.string.dialog_delete_cancel),
                true, extras)
                .show(activity.getSupportFragmentManager(), AlertDialogFragment.TAG);
    }
}
