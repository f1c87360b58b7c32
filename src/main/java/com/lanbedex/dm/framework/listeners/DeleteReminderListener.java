/*
 * Click handler that opens a ReminderDeleteDialog for one reminder, identified by its internal ID,
 * on the given activity's support fragment manager. Dependencies are injected in the constructor
 * before the fields are set.
 */
package com.lanbedex.dm.framework.listeners;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.db.Reminder;
import com.lanbedex.dm.framework.ui.dialogs.ReminderDeleteDialog;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import javax.inject.Inject;

public class DeleteReminderListener implements View.OnClickListener {
    @Inject LanbedexSharedPreferences sharedPreferences;
    @Inject UploadHandlerGroup uploadHandlerGroup;
    private final FragmentActivity activity;
    private final Reminder reminder;

    public DeleteReminderListener(final FragmentActivity activity, Reminder reminder) {
        InjectionWrapper
                .getInstance()
                .getLanbedexApplication()
                .lanbedexComponent
                .inject(this);

        this.activity = activity;
        this.reminder = reminder;
    }

    @Override
    public void onClick(View v) {
        // Only the internal ID is handed to the dialog, and each click creates a new dialog
        // instance.
        ReminderDeleteDialog reminderDeleteDialog = ReminderDeleteDialog
                .newInstance(reminder.getInternalID());
        reminderDeleteDialog.show(activity.getSupportFragmentManager(), "reminderDeleteDialog");
    }

}
