/*
 * Shows a confirmation dialog that the user cannot cancel, for deleting one reminder whose
 * internal id reaches the fragment through the arguments set by newInstance. onCreateDialog
 * injects dependencies through the application component. It then wires the confirm button to
 * delete the reminder inside a database transaction, queue a removal upload, broadcast the id
 * locally and log an analytics event. The cancel button only dismisses.
 */
package com.lanbedex.dm.framework.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.Reminder;
import com.lanbedex.dm.framework.db.ReminderDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.upload.ReminderUploadHandler;
import com.lanbedex.dm.framework.upload.UploadAction;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import java.sql.SQLException;

import javax.inject.Inject;

/**
 *This will show an alert-dialog for Deleting a reminder.
 */
public class ReminderDeleteDialog extends DialogFragment {

    /**
     * Read from the arguments in onCreateDialog and captured by the confirm callback, which runs
     * later.
     */
    private long reminderInternalId;

    /**
     * Argument key under which newInstance stores the id and onCreateDialog reads it back.
     */
    private static final String REMINDER = "reminder";
    /**
     * Event name sent to the analytics tracker after a confirmed delete.
     */
    private static final String Reminders_Deleted = "ReminderDeleted";

    @Inject
    UploadHandlerGroup uploadHandlerGroup;

    @Inject
    LanbedexSharedPreferences sharedPreferences;

    @Inject
    AnalyticsTracker analyticsTracker;

    /**
     * @param reminder - internal id of the reminder this dialog offers to delete
     * @return a new instance of this dialog
     */
    public static ReminderDeleteDialog newInstance(long reminder) {
        ReminderDeleteDialog frag = new ReminderDeleteDialog();
        Bundle args = new Bundle();
        args.putLong(REMINDER, reminder);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
    }

    @Override
    public Dialog onCreateDialog(Bundle icicle) {
        // Injection has to happen before the buttons are wired, because the confirm callback uses
        // uploadHandlerGroup, sharedPreferences and analyticsTracker. It repeats each time the
        // dialog is rebuilt.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);

        FragmentActivity act = requireActivity();
        final AlertDialog dialog = new AlertDialog.Builder(act).create();
        Bundle args = requireArguments();

        reminderInternalId = args.getLong(REMINDER);

        dialog.setTitle(act.getString(R.string.dialog_delete_reminder_title));
        dialog.setMessage(act.getString(R.string.dialog_delete_reminder_text));

        // Back presses and outside touches do not close the dialog, so it ends only through one of
        // its two buttons.
        dialog.setCancelable(false);

        dialog.setButton(DialogInterface.BUTTON_POSITIVE, act.getString(R.string.dialog_delete_confirm),
                (dialogInterface, i) -> {
                    Transaction.run(new Transaction.Work() {
                        @Override
                        public void work() throws SQLException {

                            ReminderDao reminderDao = ReminderDao.getInstance();
                            // If no reminder with this id exists, nothing is deleted or uploaded,
                            // but the broadcast and analytics event below still fire.
                            if (reminderDao.readAtMostOne(reminderInternalId) != null) {
                                Reminder reminder = reminderDao.readAtMostOne(reminderInternalId);

                                reminderDao.delete(reminder);

                                // create upload request
                                ReminderUploadHandler.createUploadRequest(reminder, UploadAction.OBJECT_REMOVED,
                                        uploadHandlerGroup, sharedPreferences);
                            }
                        }
                    });

                    // Sent whether or not a row was found. Receivers get action "reminderDeleted"
                    // with the id under the "reminderID" extra.
                    Intent geofenceDeleted = new Intent("reminderDeleted");
                    geofenceDeleted.putExtra("reminderID", reminderInternalId);
                    LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(geofenceDeleted);
                    analyticsTracker.trackEvent(Reminders_Deleted, new Bundle());
                    dialog.dismiss();
                });

        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, act.getString(R.string.dialog_delete_cancel),
                (dialogInterface, i) -> dialog.dismiss());

        return dialog;
    }

    @Override
    public void onDestroyView() {
        // For a retained instance, clearing the dismiss message keeps the view teardown from
        // dismissing the dialog, so it survives a configuration change.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }

        super.onDestroyView();
    }
}
