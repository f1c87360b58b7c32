/*
 * Flips a reminder between complete and open when a view is clicked. Each direction runs inside
 * Transaction.run: it changes the reminder, updates its row, queues an upload request (created
 * when the reminder has no SORID, modified otherwise), records an analytics event, and sends local
 * broadcasts that refresh details and report which reminder was toggled. When loadDefault is set,
 * the click also broadcasts a request to show the default details panel with slide-in-left and
 * slide-out-right animations, after the toggle call returns.
 */
package com.lanbedex.dm.framework.listeners;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.framework.Constants;
import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.Reminder;
import com.lanbedex.dm.framework.db.ReminderDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.json.RemindersLoader;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.upload.ReminderUploadHandler;
import com.lanbedex.dm.framework.upload.UploadAction;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.sql.SQLException;
import java.util.Calendar;

import javax.inject.Inject;

public class ToggleOpenReminderListener implements View.OnClickListener {

    /**
     * Extra key under which the toggled broadcast carries the loadDefault flag.
     */
    public static final String SHOW_DEFAULT = "default";

    /**
     * Analytics event names for completing and for reopening a reminder.
     */
    private static final String Reminders_Done = "ReminderDone";
    private static final String Reminders_Reopened = "ReminderReopened";

    private final Reminder reminder;
    private final boolean loadDefault;
    private final Context context;

    @Inject
    UploadHandlerGroup uploadHandlerGroup;

    @Inject
    LanbedexSharedPreferences sharedPreferences;

    @Inject
    AnalyticsTracker analyticsTracker;

    public ToggleOpenReminderListener(Reminder reminder, Context context, boolean loadDefault) {
        this.reminder = reminder;
        this.context = context;
        this.loadDefault = loadDefault;
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
    }

    @Override
    public void onClick(View v) {
        // The current completion state picks the direction: a complete reminder is reopened, and
        // any other is completed.
        if (reminder.isComplete()) {
            openReminder();
        }
        else {
            closeReminder();
        }

        // Sent after the toggle call returns, carrying the animation resource ids as extras.
        if (loadDefault) {
            Intent intent = new Intent(Constants.BROADCAST_SHOW_DEFAULT_DETAILS_PANEL);
            intent.putExtra("inAnim", R.anim.slide_in_left);
            intent.putExtra("outAnim", R.anim.slide_out_right);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * Mark a reminder as closed if it is currently open.
     */
    private void closeReminder() {
        // The reminder is completed now.
        final Calendar now = Calendar.getInstance();

        Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws SQLException {
                // The completion time is taken before the transaction starts and is stored as a
                // Date.
                reminder.complete(now.getTime());
                ReminderDao.getInstance().update(reminder);

                // Make an upload request for the reminder.
                UploadAction action = StringUtil.isNullOrEmpty(reminder.getSORID())
                        ? UploadAction.OBJECT_CREATED
                        : UploadAction.OBJECT_MODIFIED;
                // A null or empty SORID selects OBJECT_CREATED and any other value
                // OBJECT_MODIFIED; the request is made in the same transaction as the update.
                ReminderUploadHandler.createUploadRequest(reminder, action, uploadHandlerGroup, sharedPreferences);

                // Track the performed action in analytics.
                analyticsTracker.trackEvent(Reminders_Done, new Bundle());

                // Broadcasts are sent from inside the transaction work, after the update and the
                // upload request.
                sendBroadcasts();
            }
        });
    }

    /**
     * Mark a reminder as open if it is currently closed.
     */
    private void openReminder() {

        Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws SQLException {
                // Reopening follows the same steps as closing but calls open() instead of
                // complete() and logs the reopened event.
                reminder.open();
                ReminderDao.getInstance().update(reminder);

                // Make an upload request for the reminder.
                UploadAction action = StringUtil.isNullOrEmpty(reminder.getSORID())
                        ? UploadAction.OBJECT_CREATED
                        : UploadAction.OBJECT_MODIFIED;
                ReminderUploadHandler.createUploadRequest(reminder, action, uploadHandlerGroup, sharedPreferences);

                // Track the performed action in analytics.
                analyticsTracker.trackEvent(Reminders_Reopened, new Bundle());

                sendBroadcasts();
            }
        });
    }

    /**
     * Utility method that sends all required broadcasts when closing or reopening a reminder.
     */
    private void sendBroadcasts() {
        // First asks listeners to refresh details, then announces the toggle with the reminder's
        // internal id and the loadDefault flag under SHOW_DEFAULT.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(Constants.BROADCAST_UPDATE_DETAILS));
        Intent intent = new Intent(RemindersLoader.BROADCAST_REMINDER_TOGGLED);
        intent.putExtra("reminderID", reminder.getInternalID());
        intent.putExtra(SHOW_DEFAULT, loadDefault);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
