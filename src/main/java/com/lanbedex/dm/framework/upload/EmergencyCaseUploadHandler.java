/*
 * Uploads emergency cases that were created, changed or removed on the device to the server, as
 * one handler in the shared BaseUploadHandler flow. One static instance is made by init or
 * getInstance and is passed to Uploader.createUploadRequest, which queues work for that handler.
 * The perform methods then each set up the shared injected serverRequestUtil with a response
 * handler in SYNCHRONOUS mode before sending one JSON request. The error title and description
 * methods read the case again by the request's internal ID to describe a failed upload.
 */
package com.lanbedex.dm.framework.upload;

import android.content.Context;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.EmergencyCase;
import com.lanbedex.dm.framework.db.EmergencyCaseDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.UploadRequest;
import com.lanbedex.dm.framework.json.JSONCreateEmergencyCase;
import com.lanbedex.dm.framework.json.JSONDeleteEmergencyCase;
import com.lanbedex.dm.framework.json.JSONModifyEmergencyCase;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class EmergencyCaseUploadHandler extends BaseUploadHandler<EmergencyCase>
{
    /**
     * Shared handler, set by init or lazily by getInstance. createUploadRequest passes this field
     * on as it is, so one of those two must have run first.
     */
    private static UploadHandler instance;

    /**
     * Set through the application component's inject call in the constructor, so it is ready once
     * construction finishes.
     */
    @Inject
    BaseServerRequestUtil serverRequestUtil;
    @Inject
    LanbedexSharedPreferences sharedPreferences;

    public EmergencyCaseUploadHandler()
    {
        super(EmergencyCaseDao.getInstance());
        // The DAO goes to the base class first. Injection then fills serverRequestUtil and
        // sharedPreferences, which the perform methods use.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
    }

    public static void init()
    {
        // Always replaces the current instance, whereas getInstance only creates one when the
        // field is null.
        instance = new EmergencyCaseUploadHandler();
    }

    public static UploadHandler getInstance()
    {
        if (instance == null)
        {
            instance = new EmergencyCaseUploadHandler();
        }
        return instance;
    }

    public static long createUploadRequest(final EmergencyCase emergencyCase, final UploadAction uploadAction,
                                    UploadHandlerGroup uploadHandlerGroup, LanbedexSharedPreferences lanbedexSharedPreferences) throws SQLException
    {
        // The manual-upload flag comes from the preferences passed in, not from the injected
        // field, so this static method needs no handler object. Its inverse is passed on, so with
        // manual upload on the call gets false.
        boolean manualUpload = lanbedexSharedPreferences.isManualUpload();

        String sorID = emergencyCase.getSORID();
        long internalID = emergencyCase.getInternalID();

        // Fixed upload size estimate for emergency cases; form instances start at 100 and add
        // their data length.
        long uploadSize = 100L;
        // No metadata is attached, and the last argument is true here for every upload action,
        // including removal.
        return Uploader.createUploadRequest(instance, internalID, sorID, uploadAction, uploadSize, uploadHandlerGroup, !manualUpload, null, true);
    }

    @Override
    public String getName()
    {
        return "EmergencyCase";
    }

    @Override
    public String getLocalisedName(UploadRequest request)
    {
        return getContext().getString(R.string.upload_object_type_emergency_case);
    }

    @Override
    public String getErrorTitle(final UploadRequest uploadRequest)
    {
        // Reads the case inside a transaction by the request's internal ID; the case reference
        // becomes the error title.
        return Transaction.get(new Transaction.Getter<String>() {
            @Override
            public String get() throws Exception {
                EmergencyCase emergencyCase = EmergencyCaseDao.getInstance().read(uploadRequest.getObjectInternalID());
                return emergencyCase.getReference();
            }
        });
    }

    @Override
    public String getErrorDescription(final UploadRequest uploadRequest)
    {
        final Context context = getContext();
        return Transaction.get(new Transaction.Getter<String>() {
            @Override
            public String get() throws Exception {
                EmergencyCase emergencyCase = EmergencyCaseDao.getInstance().read(uploadRequest.getObjectInternalID());
                // The creation time is stored as a UTC string. It is parsed back to a Date so it
                // can be shown in the system date format inside the localized description.
                Date createdDateTime = DateUtil.parseUTCDateTimeString(emergencyCase.getCreatedDateTime());
                return context.getString(R.string.upload_emergency_case_error_description, DateUtil.getSystemFormattedHumanReadableDate(context, createdDateTime));
            }
        });
    }

    @Override
    protected boolean performUploadCreate(final UploadRequest uploadRequest, EmergencyCase emergencyCase)
    {
        JSONCreateEmergencyCase createRequest = new JSONCreateEmergencyCase(emergencyCase.getReference(), emergencyCase.getCreatedDateTime());

        // The anonymous subclass reads the server's ID for the new case from the emergencyCaseID
        // field of the JSON response. org.json getString throws JSONException when that field is
        // absent.
        PostCreationServerResponse serverResponse = new PostCreationServerResponse(uploadRequest, emergencyCase)
        {
            @Override
            protected String getSORID(JSONObject jsonObject) throws JSONException
            {
                return jsonObject.getString("emergencyCaseID");
            }
        };
        // init must come before each request because the same injected util is reused by every
        // perform method; it sets the response handler and SYNCHRONOUS execution mode.
        serverRequestUtil.init(getContext(), serverResponse, null, HTTPExecutionMode.SYNCHRONOUS);
        serverRequestUtil.createEmergencyCase(createRequest);

        return true;
    }

    @Override
    protected boolean performUploadModify(String uploadRequestSORID, EmergencyCase emergencyCase, HashMap<String, String> uploadRequestMetaData)
    {
        // Sends only the case's stored server ID and its current reference.
        JSONModifyEmergencyCase modifyRequest = new JSONModifyEmergencyCase(emergencyCase.getSORID(), emergencyCase.getReference());
        serverRequestUtil.init(getContext(), NOTHING_TO_DO, null, HTTPExecutionMode.SYNCHRONOUS);
        serverRequestUtil.modifyEmergencyCase(modifyRequest);

        return true;
    }

    @Override
    protected void performUploadRemove(String uploadRequestSORID, HashMap<String, String> uploadRequestMetaData)
    {
        // The remove method receives no case object, so the server ID to delete comes from the
        // upload request.
        JSONDeleteEmergencyCase deleteRequest = new JSONDeleteEmergencyCase(uploadRequestSORID);
        serverRequestUtil.init(getContext(), NOTHING_TO_DO, null, HTTPExecutionMode.SYNCHRONOUS);
        serverRequestUtil.deleteEmergencyCase(deleteRequest);
    }
}
