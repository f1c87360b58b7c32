/*
 * Turns queued reminder upload requests into synchronous server calls, and supplies the
 * reminder-specific text and local broadcasts the upload framework needs. One shared handler is
 * kept in a static field: init always replaces it, and getInstance builds it only when it is still
 * null. Each construction injects the server request helper through the application component.
 * Create, modify and remove each point that helper at a response callback and then send one JSON
 * request. Create and modify return false to defer a reminder whose parent has no server ID yet,
 * and createUploadRequest queues work with an estimated data size.
 */
package com.lanbedex.dm.framework.upload;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.DatabaseHelper;
import com.lanbedex.dm.framework.db.Reminder;
import com.lanbedex.dm.framework.db.ReminderDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.UploadRequest;
import com.lanbedex.dm.framework.db.relatables.ReminderRelatable;
import com.lanbedex.dm.framework.json.JSONCreateReminderRequest;
import com.lanbedex.dm.framework.json.JSONDeleteReminderRequest;
import com.lanbedex.dm.framework.json.JSONUpdateReminderRequest;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import java.sql.SQLException;
import java.util.HashMap;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReminderUploadHandler extends BaseUploadHandler<Reminder> {

    /**
     * Extra key under which both local broadcasts carry the reminder's internal ID, so receivers
     * must read it with this same key.
     */
    private final static String REMINDER_ID = "reminderID";
    /**
     * Handler used by createUploadRequest; it stays null until init or getInstance has run.
     */
    private static UploadHandler instance;

    /**
     * Set by the injection call in the constructor. Each upload method calls init on it before
     * sending, so the most recent init decides which response callback receives the reply.
     */
    @Inject
    BaseServerRequestUtil serverRequestUtil;

    /**
     * Replaces any existing shared handler with a new one, which also repeats the injection.
     */
    public static void init() {
        instance = new ReminderUploadHandler();
    }

    public static UploadHandler getInstance() {
        if (instance == null) {
            instance = new ReminderUploadHandler();
        }
        return instance;
    }

    /**
     * The base class is given the reminder DAO. Injection has to run here so that
     * serverRequestUtil is set before any upload method uses it.
     */
    public ReminderUploadHandler() {
        super(ReminderDao.getInstance());

        /* Initialize dependency injection. */
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
    }

    @Override
    public String getName() {
        // UploadHandlerGroup stores handlers under this name, and UploadAsyncTask looks them up by
        // a request's object type, so the two strings must match.
        return "Reminder";
    }

    @Override
    public String getLocalisedName(final UploadRequest uploadRequest) {
        // Returns the same resource text for every request; the request argument is not used.
        return DatabaseHelper.getInstance().getApplicationContext().getResources().
                getString(R.string.upload_object_type_reminder);
    }

    @Override
    public String getErrorTitle(final UploadRequest uploadRequest) {
        // Reads the reminder by the request's internal ID inside a transaction and uses its
        // reference as the title in the error list.
        return Transaction.get(new Transaction.Getter<String>() {
            @Override
            public String get() throws Exception {
                Reminder reminder = ReminderDao.getInstance().read(
                        uploadRequest.getObjectInternalID());
                return reminder.getReference();
            }
        });
    }

    @Override
    public String getErrorDescription(final UploadRequest uploadRequest) {

        final Context context = DatabaseHelper.getInstance().getApplicationContext();
        final Resources resources = context.getResources();

        String result = Transaction.get(new Transaction.Getter<String>() {

            @Override
            public String get() throws Exception {
                Reminder reminder = ReminderDao.getInstance().read(
                        uploadRequest.getObjectInternalID());

                // The format receives two arguments in this order: the due date, parsed from its
                // ISO string and shown in the system's readable date format, then the title.
                return String.format(resources.getString(
                        R.string.upload_error_reminder_description),
                        DateUtil.getSystemFormattedHumanReadableDate(context, DateUtil
                                .parseISODateString(reminder.getDueDate())), reminder.getTitle());
            }
        });
        return result;
    }

    @Override
    public boolean performUploadCreate(final UploadRequest uploadRequest, final Reminder reminder) {

        // Reads the parent link inside a transaction so that the guard below can check it.
        ReminderRelatable rel = Transaction.get(new Transaction.Getter<ReminderRelatable>() {

            @Override
            public ReminderRelatable get() throws Exception {
                return reminder.getReminderRelatable();
            }
        });

        // The parent object is missing or has no server ID yet, so the reminder cannot be linked
        // on the server.
        // Returning false marks the request as skipped, and it is retried on a later pass.
        if (rel == null || rel.getSORID() == null) {
            return false;
        }

        // Builds the request inside a transaction. The related ID is the parent's server ID,
        // already checked to be non-null above, and it is paired with the parent type.
        JSONCreateReminderRequest request = Transaction
                .get(new Transaction.Getter<JSONCreateReminderRequest>() {

                    @Override
                    public JSONCreateReminderRequest get() throws SQLException {
                        JSONCreateReminderRequest request = new JSONCreateReminderRequest();

                        request.setRelatedID(reminder.getReminderRelatable().getSORID());
                        request.setRelatedType(reminder.getParentType());
                        request.setTitle(reminder.getTitle());
                        request.setDueDate(reminder.getDueDate());
                        request.setDateCompleted(reminder.getDateCompleted());
                        request.setReference(reminder.getReference());
                        return request;
                    }

                });

        // Passes the ID read from the response's reminderID field to the base callback, which was
        // constructed with this upload request and reminder.
        BaseUploadHandler.PostCreationServerResponse serverResponse = new PostCreationServerResponse(
                uploadRequest, reminder) {
            @Override
            protected String getSORID(JSONObject responseJSON) throws JSONException {
                return responseJSON.getString("reminderID");
            }

        };

        // Must run before createReminder, because init replaces whatever callback an earlier
        // upload on the shared helper had set.
        serverRequestUtil.init(DatabaseHelper.getInstance().getApplicationContext(),
                serverResponse, null, HTTPExecutionMode.SYNCHRONOUS);
        serverRequestUtil.createReminder(request);

        // Returning true lets the upload task delete the queued request from its queue.
        return true;
    }

    @Override
    protected boolean performUploadModify(String sorID, final Reminder reminder,
            final HashMap<String, String> extraInfo) {

        ReminderRelatable rel = Transaction.get(new Transaction.Getter<ReminderRelatable>() {

            @Override
            public ReminderRelatable get() throws Exception {
                return reminder.getReminderRelatable();
            }
        });

        // Unlike create, a missing parent does not stop a modify. A modify is deferred only when
        // the parent exists but has no server ID, and returning false marks it skipped so a later
        // pass retries it.
        if (rel != null && rel.getSORID() == null) {
            return false;
        }

        // Uses the inherited NOTHING_TO_DO callback instead of a create-style callback that reads
        // a server ID from the response.
        serverRequestUtil.init(DatabaseHelper.getInstance().getApplicationContext(),
                NOTHING_TO_DO, null, HTTPExecutionMode.SYNCHRONOUS);

        JSONUpdateReminderRequest request = new JSONUpdateReminderRequest();
        // The server ID is taken from the reminder itself, not from the sorID argument.
        request.setReminderID(reminder.getSORID());
        request.setTitle(reminder.getTitle());
        request.setDueDate(reminder.getDueDate());
        request.setDateCompleted(reminder.getDateCompleted());

        serverRequestUtil.updateReminder(request);
        return true;
    }

    @Override
    protected void performUploadRemove(String sorID, HashMap<String, String> extraInfo) {
        // Removal reads nothing from the database; the request is built only from the sorID
        // argument.
        serverRequestUtil.init(DatabaseHelper.getInstance().getApplicationContext(),
                NOTHING_TO_DO, null, HTTPExecutionMode.SYNCHRONOUS);

        JSONDeleteReminderRequest request = new JSONDeleteReminderRequest();
        request.setReminderID(sorID);
        serverRequestUtil.deleteReminder(request);

    }

    /**
     * Estimates data usage as a fixed size for the action plus the title length, then queues the
     * request on the shared handler. For example, modifying a reminder with a 20-character title
     * gives 134 + 20 = 154. The negation of the manual-upload setting is passed through to
     * Uploader.
     */
    public static void createUploadRequest(Reminder reminder, UploadAction uploadAction,
            UploadHandlerGroup uploadHandlerGroup, LanbedexSharedPreferences sharedPreferences)
            throws SQLException {
        long requestSize = 0;
        long title = reminder.getTitle().length();

        switch (uploadAction) {
            case OBJECT_MODIFIED:
                requestSize = UploadConstants.MODIFY_CASE_REMINDER_REQUEST_SIZE + title;
                break;

            case OBJECT_REMOVED:
                requestSize = UploadConstants.DELETE_CASE_REMINDER_REQUEST_SIZE + title;
                break;

            // UploadAction has three values, so this branch covers only OBJECT_CREATED.
            default:
                requestSize = UploadConstants.CREATE_CASE_REMINDER_REQUEST_SIZE + title;
        }
        Uploader.createUploadRequest(instance,
                reminder.getInternalID(), reminder.getSORID(), uploadAction, requestSize,
                uploadHandlerGroup, !sharedPreferences.isManualUpload(), null);
    }

    @Override
    public void undoDeletion(UploadRequest undoRequest) {
        // The ID is captured first, and the broadcast is sent only after the base undo returns. If
        // the base call throws, no broadcast is sent.
        long reminderID = undoRequest.getObjectInternalID();
        super.undoDeletion(undoRequest);

        // Notify local listeners.
        Intent reminderAdded = new Intent("broadcastReminderAdded");
        reminderAdded.putExtra(REMINDER_ID,
                reminderID);
        // LocalBroadcastManager delivers only inside this app, to receivers registered for the
        // broadcastReminderAdded action.
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(reminderAdded);
    }

    @Override
    public void deleteItem(UploadRequest uploadRequest, UploadHandlerGroup uploadHandlerGroup) {
        long reminderID = uploadRequest.getObjectInternalID();
        // Listeners for reminderDeleted receive the internal ID only after the base deletion has
        // completed without throwing.
        super.deleteItem(uploadRequest, uploadHandlerGroup);

        // Notify local listeners.
        Intent reminderDeleted = new Intent("reminderDeleted");
        reminderDeleted.putExtra(REMINDER_ID,
                reminderID);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(reminderDeleted);
    }

}
