/*
 * Uploads changes to an intake's initial response to the server as a modify-only upload with no
 * media files. Callers queue work through createUploadRequest, which records the intake's internal
 * and SOR IDs and adds an intakeID entry to the request data. The upload framework then calls
 * performUploadModify, which sends the response date, type, username and responder name in
 * synchronous mode. When the server reply carries an intakeID, that value is stored back on the
 * intake inside a transaction. A single shared handler is held in a static field, created by init
 * or lazily by getInstance.
 */
package com.lanbedex.dm.framework.upload;

import android.content.res.Resources;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.DatabaseHelper;
import com.lanbedex.dm.framework.db.Intake;
import com.lanbedex.dm.framework.db.IntakeDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.UploadRequest;
import com.lanbedex.dm.framework.json.JSONUpdateInitialResponseRequest;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.networking.ServerResponse;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * Initial response update does not have any media files so does it's thing and then returns without queuing media files
 */

public final class InitialResponseUpdateHandler extends BaseUploadHandler<Intake> {
    /**
     * Assigned by the component's inject call in the constructor.
     */
    @Inject
    BaseServerRequestUtil serverRequestUtil;
    private static final String INTAKE_ID = "intakeID";
    /**
     * Shared handler, created by init; getInstance creates it on first use when init has not run.
     */
    private static UploadHandler instance;

    public InitialResponseUpdateHandler() {
        super(IntakeDao.getInstance());
        // Injection runs inside the constructor, so serverRequestUtil is set before any upload
        // method can use it.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
    }

    public static void init() {
        instance = new InitialResponseUpdateHandler();
    }

    public static UploadHandler getInstance() {
        if (instance == null) init();
        return instance;
    }

    /**
     * Reads the static instance directly rather than through getInstance, so init or getInstance
     * must have run first or the request details carry a null handler. The auto-upload flag passed
     * to Uploader is the inverse of the manual-upload preference, so it is false when manual
     * upload is on.
     */
    public static void createUploadRequest(Intake intake, UploadAction action, UploadHandlerGroup group, LanbedexSharedPreferences sharedPreferences) throws SQLException {
        List<UploadRequestDetails> uploadRequestDetails = new ArrayList<>();
        // The value 100L is passed as this request's upload size estimate, ten times the 10L used
        // for annotation uploads.
        uploadRequestDetails.add(new UploadRequestDetails(instance, intake.getInternalID(), intake.getSORID(), action, 100L));
        // The intake's SOR ID is stored under intakeID in the request data, alongside the same ID
        // already in the request details.
        HashMap<String, String> data = new HashMap<>();
        data.put(INTAKE_ID, intake.getSORID());
        Uploader.createUploadRequests(uploadRequestDetails, group, !sharedPreferences.isManualUpload(), data);
    }

    @Override
    public String getName() {
        return "Initial Response";
    }

    @Override
    public String getLocalisedName(UploadRequest uploadRequest) {
        return DatabaseHelper.getInstance().getApplicationContext().getString(R.string.initial_reporter_localised_name);
    }

    @Override
    public String getErrorTitle(UploadRequest uploadRequest) {
        // The error title reuses the same localised name string as getLocalisedName.
        return DatabaseHelper.getInstance().getApplicationContext().getString(R.string.initial_reporter_localised_name);
    }

    @Override
    public String getErrorDescription(final UploadRequest uploadRequest) {
        final Resources resources = DatabaseHelper.getInstance().getApplicationContext().getResources();
        // The intake is read by its internal ID inside a transaction, and the message is filled
        // with the intake's reference and its localised response type.
        return Transaction.get(new Transaction.Getter<String>() {
            @Override
            public String get() throws Exception {
                Intake intake = IntakeDao.getInstance().read(uploadRequest.getObjectInternalID());
                return resources.getString(R.string.upload_error_initial_response,
                        intake.getReference(),
                        intake.getLocalisedResponseType());
            }
        });
    }


    @Override
    protected boolean performUploadModify(final String sorID, final Intake intake, HashMap<String, String> data) {
        // Runs with the server's result; setting the SOR ID and writing the intake happen in one
        // transaction.
        ServerResponse listener = result -> Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws Exception {
                final JSONObject response = result.getJsonResponse();
                // A reply without intakeID leaves the intake unchanged rather than overwriting its
                // SOR ID.
                if(!response.has(INTAKE_ID)) {
                    return;
                }
                String intakeID = response.get(INTAKE_ID).toString();
                intake.setSORID(intakeID);
                IntakeDao.getInstance().update(intake);
            }
        });
        // The response time is converted to a UTC date-time string before it goes into the
        // request.
        final String responseDateTime = DateUtil.getUTCDateTimeString(intake.getResponseDateTime());
        JSONUpdateInitialResponseRequest request = new JSONUpdateInitialResponseRequest(intake.getSorID(),
                responseDateTime,
                intake.getResponseType(),
                intake.getResponseUsername(),
                intake.getResponderName());
        // init sets the context, the reply listener and synchronous mode, and it is called before
        // the send on each upload.
        serverRequestUtil.init(getContext(), listener, null, HTTPExecutionMode.SYNCHRONOUS);

        serverRequestUtil.sendUpdateIntakeInitialResponse(request);
        // True is returned once the request is sent, whether or not the reply contained an
        // intakeID.
        return true;
    }
}
