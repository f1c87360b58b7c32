/*
 * An overlay that edits an existing reminder's due date and title. newInstance puts only the
 * reminder's internal ID in the intent. getDefaultData loads the reminder from ReminderDao on its
 * first call and returns its date and title for the form. saveReminder relies on that loaded
 * reminder. It writes the new values, queues an upload, sends two local broadcasts, logs an
 * analytics event and finishes.
 */
package com.lanbedex.dm.framework.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;

import javax.inject.Inject;

/**
 * This activity allows the user to edit a reminder
 */
public class EditReminderOverlayActivity extends ReminderOverlayActivity {

    /**
     * Extra key for the reminder's internal ID in the BROADCAST_REMINDER_UPDATE intent.
     */
    public static final String KEY_REMINDER = "reminder";
    /**
     * Launch intent key for the internal ID that getDefaultData reads back.
     */
    private static final String BUNDLE_ID_INTERNAL_REMINDER_ID = "internalReminderID";

    /**
     * Loaded on the first getDefaultData call and reused afterwards.
     */
    private Reminder reminder;

    /**
     * Local broadcast action sent after a save. Receivers read the reminder ID under KEY_REMINDER.
     */
    public static final String BROADCAST_REMINDER_UPDATE = "reminderUpdate";

    @Inject
    UploadHandlerGroup uploadHandlerGroup;
    @Inject
    LanbedexSharedPreferences sharedPreferences;
    @Inject
    AnalyticsTracker analyticsTracker;

    /**
     * Analytics event name, sent on each save that reaches the end of saveReminder.
     */
    private static final String Reminders_Edited = "RemindersEdited";

    /**
     * Builds the intent without starting it. The reminder travels as its internal ID, so the
     * activity reads the current row from the database.
     */
    public static Intent newInstance(@NonNull Reminder reminder,
                                     @NonNull Context context,
                                     final boolean pauseTimer) {
        Intent intent = new Intent(context, EditReminderOverlayActivity.class);
        intent.putExtra(BUNDLE_ID_INTERNAL_REMINDER_ID, reminder.getInternalID());
        intent.putExtra("pauseTimer", pauseTimer);
        return intent;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection comes after super.onCreate; the injected fields are first used in
        // saveReminder.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
        setTitle(R.string.dialog_edit_reminder_title);
    }

    @Override
    protected HashMap<String, String> getDefaultData() {
        // The database is read only while reminder is null. A missing extra gives -1, which is
        // passed to read unchanged.
        if (reminder == null) {
            Intent intent = getIntent();
            final ReminderDao reminderDao = ReminderDao.getInstance();
            final long internalReminderID = intent.getLongExtra(BUNDLE_ID_INTERNAL_REMINDER_ID, -1);

            reminder = Transaction.get(new Transaction.Getter<Reminder>() {
                @Override
                public Reminder get() throws Exception {
                    return (Reminder) reminderDao.read(internalReminderID);
                }
            });
        }

        // The due date goes in as the stored string, under the keys reminderDate and
        // reminderTitle.
        HashMap<String, String> reminderData = new HashMap<>();
        reminderData.put("reminderDate", reminder.getDueDate());
        reminderData.put("reminderTitle", reminder.getTitle());
        return reminderData;
    }

    @Override
    public void saveReminder(final Date date, final String note) {
        final EditReminderOverlayActivity ctx = this;
        Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws SQLException {
                ReminderDao reminderDao = ReminderDao.getInstance();
                // The row is checked again inside the transaction before the update.
                if (reminderDao.readAtMostOne(reminder.getInternalID()) == null) {
                    // couldn't update a reminder if it doesn't exist
                    Toast.makeText(ctx, R.string.no_reminder, Toast.LENGTH_LONG).show();
                    return;
                }

                // The picked Date is stored as an ISO string through DateUtil.
                reminder.setDueDate(DateUtil.getISODateString(date));
                reminder.setTitle(note);
                reminderDao.update(reminder);
                // A null or empty SOR ID selects OBJECT_CREATED, and any other value selects
                // OBJECT_MODIFIED.
                UploadAction uploadAction =
                        StringUtil.isNullOrEmpty(reminder.getSORID()) ?
                                UploadAction.OBJECT_CREATED : UploadAction.OBJECT_MODIFIED;

                ReminderUploadHandler.createUploadRequest(reminder,
                        uploadAction,
                        uploadHandlerGroup,
                        sharedPreferences);
            }
        });

        // Two broadcasts are sent: a general "updateDetails" and BROADCAST_REMINDER_UPDATE
        // carrying this reminder's internal ID.
        LocalBroadcastManager.getInstance(EditReminderOverlayActivity.this)
                .sendBroadcast(new Intent("updateDetails"));

        Intent intent = new Intent(EditReminderOverlayActivity.BROADCAST_REMINDER_UPDATE);
        intent.putExtra(KEY_REMINDER, reminder.getInternalID());
        LocalBroadcastManager.getInstance(EditReminderOverlayActivity.this).sendBroadcast(intent);
        analyticsTracker.trackEvent(Reminders_Edited, new Bundle());
        finish();
    }
}
