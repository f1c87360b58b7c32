/*
 * Uploads cases to the server, both as new cases and as edits to existing ones.
 * createUploadRequest queues a job through Uploader with a fixed size estimate. When a create job
 * runs, performUploadCreate fills in missing coordinates by checking the address and sends a
 * create request; its response handler stores the server's case ID and any coordinates the server
 * returns. performUploadModify collects the fields of the edit_case_details screen from the case
 * and sends them keyed by the case's SORID. Local changes to a case are announced with a
 * CaseUpdated local broadcast that carries the case's internal ID.
 */
package com.lanbedex.dm.framework.upload;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.data.DynamicScreenLoader;
import com.lanbedex.dm.framework.db.Case;
import com.lanbedex.dm.framework.db.CaseDao;
import com.lanbedex.dm.framework.db.DatabaseHelper;
import com.lanbedex.dm.framework.db.DynamicData;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.UploadRequest;
import com.lanbedex.dm.framework.json.JSONCreateCaseRequest;
import com.lanbedex.dm.framework.json.JSONEditCaseRequest;
import com.lanbedex.dm.framework.json.JSONLocation;
import com.lanbedex.dm.framework.models.DMLocation;
import com.lanbedex.dm.framework.models.FormField;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.networking.ServerResponse;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.LocationUtil;
import com.lanbedex.dm.framework.utils.PersonUtil;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public final class CaseUploadHandler extends BaseUploadHandler<Case> {
    private static UploadHandler instance;
    /**
     * The server response field that holds the new case ID; sendUpdateBroadcast also uses it as
     * the extra key, where it carries the internal ID instead.
     */
    public static final String KEY_CASE_ID = "caseID";
    private static final String COORDINATES = "coordinates";
    private static final String LATITUDE = "latitude";
    private static final String LONGITUDE = "longitude";
    @Inject
    BaseServerRequestUtil serverRequestUtil;
    @Inject
    LanbedexSharedPreferences sharedPreferences;

    public CaseUploadHandler() {
        super(CaseDao.getInstance());
        // Sets serverRequestUtil and sharedPreferences, which are null until this runs.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
    }

    public static void init() {
        instance = new CaseUploadHandler();
    }

    public static UploadHandler getInstance() {
        if (instance == null) {
            instance = new CaseUploadHandler();
        }
        return instance;
    }

    public static void createUploadRequest(Case c, UploadAction uploadAction, UploadHandlerGroup uploadHandlerGroup, LanbedexSharedPreferences sharedPreferences) throws SQLException {
        // Fixed size estimate: OBJECT_CREATED counts as 166 and every other action as 170; for
        // example, OBJECT_MODIFIED gives 170.
        long uploadSize = uploadAction.equals(UploadAction.OBJECT_CREATED) ? 166L : 170L;
        // Passes no SORID and no extra data; the handler passed is the static field as it stands,
        // that is, whatever init or getInstance last stored.
        Uploader.createUploadRequest(instance, c.getInternalID(), null, uploadAction, uploadSize, uploadHandlerGroup, !sharedPreferences.isManualUpload(), null);
    }

    @Override
    public String getName() {
        return "Case";
    }

    @Override
    public String getLocalisedName(UploadRequest uploadRequest) {
        return DatabaseHelper.getInstance().getApplicationContext().getResources().getString(R.string.upload_object_type_case);
    }

    @Override
    public String getErrorTitle(final UploadRequest uploadRequest) {
        return Transaction.get(new Transaction.Getter<String>() {
            @Override
            public String get() throws Exception {
                return CaseDao.getInstance().read(uploadRequest.getObjectInternalID()).getReference();
            }
        });
    }


    @Override
    public String getErrorDescription(final UploadRequest uploadRequest) {
        final Resources resources = DatabaseHelper.getInstance().getApplicationContext().getResources();
        return Transaction.get(new Transaction.Getter<String>() {
            @Override
            public String get() throws Exception {
                Case aCase = CaseDao.getInstance().read(uploadRequest.getObjectInternalID());
                String reference = aCase.getReference();
                // Reads the case in the same transaction that formats the message from its
                // reference and address.
                String address = aCase.getLocation().getAddress();
                return String.format(resources.getString(R.string.upload_error_case_description), reference, address);
            }
        });
    }

    @Override
    protected boolean performUploadCreate(UploadRequest uploadRequest, final Case aCase) {
        String address = aCase.getLocation().getAddress();
        String type = aCase.getReference();
        // The create request takes only the reference and the address, so coordinates resolved
        // below change the local case and not this request.
        JSONCreateCaseRequest jsonCreateCaseRequest = new JSONCreateCaseRequest(type, address);

        // Resolve coordinates from the address if the location has none
        DMLocation location = aCase.getLocation();
        // The address is passed to verifyLocation only when the location lacks valid coordinates.
        // The resulting jsonLocation then replaces the case location and is saved, and a
        // CaseUpdated broadcast is sent, all inside one transaction.
        if (!location.hasValidCoordinates()) {
            final JSONLocation jsonLocation = new JSONLocation();
            jsonLocation.setAddress(location.getAddress());
            Transaction.run(new Transaction.Work() {
                @Override
                public void work() throws Exception {
                    Context context = getContext();
                    LocationUtil locationUtil = LocationUtil.getInstance(context);
                    locationUtil.verifyLocation(jsonLocation);
                    aCase.setLocation(jsonLocation);
                    CaseDao.getInstance().update(aCase);
                    sendUpdateBroadcast(context, aCase);
                }
            });
        }

        ServerResponse response = new PostCreationServerResponse(uploadRequest, aCase) {
            @Override
            protected String getSORID(JSONObject jsonObject) throws JSONException {
                // The server's new case ID comes from the caseID field; getString throws
                // JSONException if that field is missing.
                return jsonObject.getString(CaseUploadHandler.KEY_CASE_ID);
            }

            // When the case has been created on the server
            @Override
            protected void postSetSORID(final Case createdCase, JSONObject jsonObject) throws SQLException {
                // The base-class step runs first; after it, PersonUtil.updateRelatableData is
                // called for this case.
                super.postSetSORID(createdCase, jsonObject);
                Context context = CaseUploadHandler.this.getContext();
                PersonUtil.updateRelatableData(aCase, context, sharedPreferences);

                // Populate case coordinates if applicable
                if (jsonObject.has(COORDINATES)) {
                    JSONObject coordinates = jsonObject.optJSONObject(COORDINATES);
                    if (coordinates != null) {
                        // optDouble returns NaN when a field is missing or not a number, and that
                        // value is stored as it is.
                        Double latitude = coordinates.optDouble(LATITUDE);
                        Double longitude = coordinates.optDouble(LONGITUDE);
                        aCase.setLatitude(latitude);
                        aCase.setLongitude(longitude);
                        CaseDao.getInstance().update(aCase);
                    }
                    // The broadcast is sent whenever the response has a coordinates key, even when
                    // its value is not an object and nothing was saved.
                    sendUpdateBroadcast(context, aCase);
                }
            }
        };
        // Configures the shared request util with the response handler above and SYNCHRONOUS mode
        // before createCase is sent.
        serverRequestUtil.init(getContext(), response, null, HTTPExecutionMode.SYNCHRONOUS);
        serverRequestUtil.createCase(jsonCreateCaseRequest);
        return true;
    }

    /**
     * Sends a CaseUpdated broadcast through LocalBroadcastManager, so it stays within this app's
     * process, with the case's internal ID under the caseID extra.
     */
    private void sendUpdateBroadcast(Context context, Case aCase) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        Intent intent = new Intent("CaseUpdated");
        intent.putExtra(KEY_CASE_ID, aCase.getInternalID());
        localBroadcastManager.sendBroadcast(intent);

    }

    @Override
    protected boolean performUploadModify(String referenceData, final Case aCase, HashMap<String, String> data) {
        // The response handler only reads the JSON response inside a transaction; nothing from it
        // is written back to the case.
        ServerResponse response = result -> Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws Exception {
                result.getJsonResponse();
            }
        });
        serverRequestUtil.init(DatabaseHelper.getInstance().getApplicationContext(), response, null, HTTPExecutionMode.SYNCHRONOUS);

        JSONEditCaseRequest jsonEditCaseRequest = Transaction.get(new Transaction.Getter<JSONEditCaseRequest>() {
            @Override
            public JSONEditCaseRequest get() throws SQLException {
                // A case without a location sends a null address instead of failing here.
                final String address = aCase.getLocation() != null ? aCase.getLocation().getAddress() : null;
                HashMap<String, String> fields = new HashMap<String, String>();
                List<DynamicData> dynamicDataList = aCase.getDynamicData();
                // Fills each field of the edit_case_details screen in screen order. address and
                // additionalInfo come from the case itself, and any other field comes from the
                // first DynamicData with the same field ID, formatted for upload. A field with no
                // matching DynamicData is left out of the map: fields address, additionalInfo and
                // colour, with DynamicData only for colour, give three entries, and a fourth field
                // without data adds none.
                for (FormField field : DynamicScreenLoader.read("edit_case_details").getFields()) {
                    String fieldID = field.getFieldID();
                    if (fieldID.equals("address")) {
                        fields.put("address", address);
                    } else if (fieldID.equals("additionalInfo")) {
                        fields.put("additionalInfo", aCase.getCustomData());
                    } else {
                        for (DynamicData data : dynamicDataList) {
                            if (fieldID.equals(data.getFieldID())) {
                                fields.put(fieldID, DynamicScreenLoader.formatCustomDataForUpload(data.getValue(), field));
                                break;
                            }
                        }
                    }
                }
                // The edit request is keyed by the SORID, not by the internal ID.
                return new JSONEditCaseRequest(aCase.getSORID(), fields);
            }
        });
        // Sent only after the transaction has closed and the request object is complete.
        serverRequestUtil.updateCase(jsonEditCaseRequest);
        return true;
    }
}
