/*
 * Shows an overlay that creates a reminder for a reminder relatable identified in the launching
 * intent. newInstance stores the relatable's internal ID and type name as extras, and onCreate
 * injects dependencies and resolves the relatable from them inside a Transaction. When the
 * superclass passes a date and message to saveReminder, the reminder is built, inserted and queued
 * for upload in one Transaction work block. It is then announced with a local broadcast and an
 * analytics event before the overlay closes.
 */
package com.lanbedex.dm.framework.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.Reminder;
import com.lanbedex.dm.framework.db.ReminderDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.relatables.ReminderRelatable;
import com.lanbedex.dm.framework.db.relatables.ReminderRelatableDao;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.upload.ReminderUploadHandler;
import com.lanbedex.dm.framework.upload.UploadAction;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import java.sql.SQLException;
import java.util.Date;

import javax.inject.Inject;

public class SetReminderOverlayActivity extends ReminderOverlayActivity {

    private static final String KEY_REMINDER_RELATABLE_ID = "reminderRelatableID";
    private static final String KEY_REMINDER_RELATABLE_TYPE = "reminderRelatableType";

    private static final String Reminders_Created = "RemindersCreated";

    @Inject
    UploadHandlerGroup uploadHandlerGroup;

    @Inject
    LanbedexSharedPreferences sharedPreferences;

    @Inject
    AnalyticsTracker analyticsTracker;

    private ReminderRelatable reminderRelatable;

    /**
     * The type is stored by name via toString, which onCreate turns back with valueOf. The
     * pauseTimer extra is not read in this class.
     */
    public static Intent newInstance(final ReminderRelatable relatable, Context context, final boolean pauseTracker) {
        Intent intent = new Intent(context, SetReminderOverlayActivity.class);
        intent.putExtra(KEY_REMINDER_RELATABLE_ID, relatable.getInternalID());
        intent.putExtra(KEY_REMINDER_RELATABLE_TYPE, relatable.getReminderRelatableType().toString());
        intent.putExtra("pauseTimer", pauseTracker);
        return intent;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
        Intent arguments = getIntent();

        // valueOf throws if the type extra is missing (NullPointerException) or is not a constant
        // name (IllegalArgumentException). A missing ID extra becomes -1.
        Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws SQLException {
                ReminderRelatable.RELATABLE_TYPE type = ReminderRelatable.RELATABLE_TYPE.valueOf(arguments.getStringExtra(KEY_REMINDER_RELATABLE_TYPE));
                long id = arguments.getLongExtra(KEY_REMINDER_RELATABLE_ID, -1);
                reminderRelatable = ReminderRelatableDao.getInstance().getReminderRelatable(id, type);
            }
        });

        setTitle(R.string.set_reminder);
    }

    /**
     * Relies on onCreate having set reminderRelatable, since the relatable and its reference are
     * copied onto the reminder. The due date is stored as DateUtil's ISO string, and the username
     * comes from this class's own preferences field.
     */
    @Override
    public void saveReminder(final Date date, final String message) {
        final Reminder reminder = new Reminder();
        reminder.setReminderRelatable(reminderRelatable);
        reminder.setTitle(message);
        reminder.setUsername(sharedPreferences.getUsername());
        reminder.setDueDate(DateUtil.getISODateString(date));
        reminder.setReference(reminderRelatable.getReference());

        // Runs the insert and the upload request in the same work block, with the insert first so
        // the request is made for the stored reminder.
        Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws SQLException {
                ReminderDao.getInstance().insert(reminder);
                ReminderUploadHandler.createUploadRequest(reminder, UploadAction.OBJECT_CREATED, uploadHandlerGroup, sharedPreferences);
            }
        });

        // Local receivers for the "reminderAdded" action get the reminder's internal ID, read
        // after the insert has run.
        Intent receiverIntent = new Intent("reminderAdded");
        receiverIntent.putExtra("reminderID", reminder.getInternalID());
        LocalBroadcastManager.getInstance(this).sendBroadcast(receiverIntent);

        // The event is logged with an empty Bundle, so it carries no parameters. finish() then
        // closes the overlay.
        analyticsTracker.trackEvent(Reminders_Created, new Bundle());
        finish();
    }
}
