/*
 * Pulls the user's closed reminders from the server once, stores them locally, and then announces
 * completion with a local broadcast. loadMyClosedReminders checks a shared-preferences flag. When
 * the flag is unset, it sends an asynchronous request whose handler, serverResponse, runs
 * parseServerResponse inside a transaction and sets the flag only on success. When the flag is
 * set, it skips the request and broadcasts at once. parseServerResponse turns each JSON reminder
 * into a Reminder linked to its parent Case or Investigation, skipping any already stored under
 * the same server reminder ID. insertReminders is a separate static path for reminder lists that
 * are already deserialized and share one parent.
 */
package com.lanbedex.dm.framework.json;

import android.content.Context;
import android.content.Intent;
import android.widget.ProgressBar;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.db.Case;
import com.lanbedex.dm.framework.db.CaseDao;
import com.lanbedex.dm.framework.db.Investigation;
import com.lanbedex.dm.framework.db.InvestigationDao;
import com.lanbedex.dm.framework.db.Reminder;
import com.lanbedex.dm.framework.db.ReminderDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.relatables.ReminderRelatable;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.networking.HTTPResult;
import com.lanbedex.dm.framework.networking.ServerResponse;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.LogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.sql.SQLException;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Processes a list of reminders returned from the dbServer & inserts them into the local database.
 */
public class RemindersLoader {
    /**
     * Local broadcast action names; of these, only BROADCAST_LIST_ALL_REMINDERS_LOADED is sent by
     * this class, both after parsing and when the flag says reminders are already stored.
     */
    public static final String BROADCAST_REMINDER_ADDED = "broadcastReminderAdded";
    public static final String BROADCAST_REMINDER_DELETED = "reminderDeleted";
    public static final String BROADCAST_REMINDER_TOGGLED = "reminderStateToggled";
    public static final String BROADCAST_LIST_ALL_REMINDERS_LOADED = "ListAllCaseRemindersLoaded";

    /**
     * Key of the reminder array inside the server response object.
     */
    public static final String REMINDERS = "reminders";
    private static final String TAG = "RemindersLoader";

    @Inject
    ReminderRelatable.RELATABLE_TYPE parentType;

    @Inject
    BaseServerRequestUtil serverRequestUtil;

    @Inject
    LanbedexSharedPreferences lanbedexSharedPreferences;

    private final ProgressBar progressBar;
    private final Context context;

    public RemindersLoader(final Context context, ProgressBar progressBar) {
        this.context = context;
        this.progressBar = progressBar;

        // Fills the @Inject fields; every other method relies on them, so this has to run before
        // any of them is used.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
    }

    public void loadMyClosedReminders() {
        if (!lanbedexSharedPreferences.isRemindersLoaded()) {
            // The injected request helper is configured on every call with this loader's context,
            // response handler and progress bar before the request is sent, and runs
            // asynchronously so the result arrives through serverResponse.
            serverRequestUtil.init(context, serverResponse, progressBar, HTTPExecutionMode.ASYNCHRONOUS);
            serverRequestUtil.listMyClosedReminders(new JSONListAllMyRemindersRequest());
        } else {
            // No request is made on this branch; listeners still get the same loaded broadcast
            // they would get after a fetch.
            LogUtil.info(TAG, "Closed reminders previously loaded, reading from local storage.");
            broadcastRemindersLoaded();
        }
    }

    private final ServerResponse serverResponse = new ServerResponse() {
        @Override
        public void onServerResponse(final HTTPResult result) {

            // Parsing runs whatever the outcome; a failed result with no JSON body reaches
            // parseServerResponse as null, which then only broadcasts.
            Transaction.run(new Transaction.Work() {
                @Override
                public void work() throws Exception {
                    parseServerResponse(result.getJsonResponse());
                }
            });

            // The flag is set only after a successful fetch, so a failed fetch leads to a new
            // request on the next loadMyClosedReminders call.
            if (result.isSuccess()) {
                lanbedexSharedPreferences.setRemindersLoaded(true);
            }
        }
    };

    private void broadcastRemindersLoaded() {
        Intent intent = new Intent(BROADCAST_LIST_ALL_REMINDERS_LOADED);
        // LocalBroadcastManager delivers the intent only to receivers registered in this app
        // process.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    public void parseServerResponse(JSONObject responseObject) throws SQLException {
        JSONArray jsonReminders;
        // A null response, or one without the reminders key, stores nothing but still falls
        // through to the broadcast below.
        if (responseObject != null && responseObject.has(REMINDERS)) {
            try {
                String jsonReminder = null;
                // This will create an object only when there are actually some reminders being returned from the server.
                Gson gson = new Gson();
                jsonReminders = responseObject.getJSONArray(REMINDERS);

                CaseDao caseDao = CaseDao.getInstance();
                InvestigationDao investigationDao = InvestigationDao.getInstance();
                ReminderDao reminderDao = ReminderDao.getInstance();

                for (int i = 0; i < jsonReminders.length(); i++) {
                    JSONObject jo = jsonReminders.getJSONObject(i);
                    // Each element is re-serialized with a two-space indent, so Gson can read it
                    // and the same text can appear in the error log.
                    jsonReminder = jo.toString(2);

                    try {
                        JSONReminder jsonRem = gson.fromJson(jsonReminder, JSONReminder.class);

                        // If the reminder ID already exists in the local database, ignore this request and continue.
                        if (reminderDao.readAtMostOneBySORReminderID(jsonRem.getSORReminderID()) != null) {
                            continue;
                        }

                        // The parent kind is matched by enum name, and a reminder whose type is
                        // neither CASE nor INVESTIGATION is dropped without a log entry. The
                        // parent lookup result is passed on as is, even when no local record
                        // matches the server ID.
                        if (ReminderRelatable.RELATABLE_TYPE.CASE.name().equals(jsonRem.getRelatedType().name())) {
                            Case parentCase = caseDao.readAtMostOneBySORCaseID(jsonRem.getRelatedID());
                            Reminder reminder = new Reminder();
                            reminder = jsonRem.assignReminderDetails(reminder, parentCase);
                            reminderDao.insert(reminder);
                        } else if (ReminderRelatable.RELATABLE_TYPE.INVESTIGATION.name().equals(jsonRem.getRelatedType().name())) {
                            Investigation invest = investigationDao.readAtMostOneBySORID(jsonRem.getRelatedID());
                            Reminder reminder = new Reminder();
                            reminder = jsonRem.assignReminderDetails(reminder, invest);
                            reminderDao.insert(reminder);
                        }
                    } catch (JsonSyntaxException e) {
                        // A malformed element is logged with its JSON and skipped; later elements
                        // still load.
                        LogUtil.error(TAG, "Error converting CaseReminder json to value object '" + jsonReminder + "'.", e);
                    }
                }
            } catch (JSONException e) {
                // A JSONException stops the remaining elements, but the broadcast below is still
                // sent; an SQLException from the DAOs leaves the method without broadcasting.
                LogUtil.error(TAG, "Exception parsing list of all reminders returned from the server.", e);
            }
        }

        // Broadcast a local notification once processing is done
        broadcastRemindersLoaded();
    }

    /**
     * Takes a list of reminders, converts them to reminders and inserts them in the database.
     */
    public static void insertReminders(List<JSONReminder> jsonReminders,
                                       ReminderRelatable relatable) throws SQLException {
        // Unlike parseServerResponse, this path attaches every reminder to the one relatable given
        // and sends no broadcast. A null list is treated as nothing to do.
        if (jsonReminders != null) {
            ReminderDao reminderDao = ReminderDao.getInstance();

            // Loop through the JSON reminders and save the ones not yet stored.
            for (JSONReminder jsonReminder : jsonReminders) {
                Reminder existingReminder = reminderDao.readAtMostOneBySORReminderID(jsonReminder.getSORReminderID());

                // Reminders already stored under the same server ID are left unchanged rather than
                // updated.
                if (existingReminder == null) {
                    existingReminder = new Reminder();
                    existingReminder = jsonReminder.assignReminderDetails(existingReminder, relatable);
                    reminderDao.insert(existingReminder);
                }
            }
        }
    }
}
