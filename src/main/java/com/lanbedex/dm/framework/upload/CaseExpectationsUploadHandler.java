/*
 * Uploads a case's expectations text to the server as a modify request on a Case record.
 * createUploadRequest queues the request with a weight that grows with the text.
 * performUploadModify sends the text as currently stored, together with the case's SOR ID, and
 * ignores the server's reply. One shared instance lives in a static field, and init or getInstance
 * must run before createUploadRequest uses it.
 */
package com.lanbedex.dm.framework.upload;

import android.content.Context;
import android.content.res.Resources;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.Case;
import com.lanbedex.dm.framework.db.CaseDao;
import com.lanbedex.dm.framework.db.DatabaseHelper;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.UploadRequest;
import com.lanbedex.dm.framework.db.relatables.ClientRelatable;
import com.lanbedex.dm.framework.json.JSONSetCaseExpectationsRequest;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import java.sql.SQLException;
import java.util.HashMap;

import javax.inject.Inject;

public final class CaseExpectationsUploadHandler extends BaseUploadHandler<Case> {

    private static UploadHandler instance;

    @Inject
    BaseServerRequestUtil serverRequestUtil;

    public CaseExpectationsUploadHandler() {
        super(CaseDao.getInstance());
        // Fills serverRequestUtil from the application's injection component.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
    }

    public static void init() {
        instance = new CaseExpectationsUploadHandler();
    }

    public static UploadHandler getInstance() {
        if (instance == null) {
            instance = new CaseExpectationsUploadHandler();
        }
        return instance;
    }

    /**
     * For example, a 20-character text gives a weight of 20 + 109 = 129.
     */
    public static void createUploadRequest(ClientRelatable uploadRecord, UploadHandlerGroup uploadHandlerGroup, LanbedexSharedPreferences sharedPreferences) throws SQLException {
        // the upload weight increases with the length of the expectations text
        long uploadWeight = uploadRecord.getExpectationsText().length() + 109L;
        // The record's current SOR ID, which may be null, is stored on the request. The request is
        // queued for automatic upload only when manual upload is off.
        Uploader.createUploadRequest(instance, uploadRecord.getInternalID(), uploadRecord.getSORID(),
                UploadAction.OBJECT_MODIFIED, uploadWeight, uploadHandlerGroup, !sharedPreferences.isManualUpload(), null);
    }

    @Override
    public String getName() {
        return "CaseExpectations";
    }

    @Override
    public String getLocalisedName(UploadRequest request) {
        Context context = DatabaseHelper.getInstance().getApplicationContext();
        return context.getResources().getString(R.string.upload_object_type_expectations);
    }

    @Override
    public String getErrorTitle(final UploadRequest uploadRequest) {
        return Transaction.get(new Transaction.Getter<String>() {
            @Override
            public String get() throws Exception {
                // The error title is the case reference, read inside a transaction.
                Case caseRecord = CaseDao.getInstance().read(uploadRequest.getObjectInternalID());
                return caseRecord.getReference();
            }
        });
    }

    @Override
    public String getErrorDescription(final UploadRequest uploadRequest) {
        Context context = DatabaseHelper.getInstance().getApplicationContext();
        final Resources resources = context.getResources();
        return Transaction.get(new Transaction.Getter<String>() {
            @Override
            public String get() throws Exception {
                Case caseRecord = CaseDao.getInstance().read(uploadRequest.getObjectInternalID());
                String caseExpectations = caseRecord.getExpectationsText();
                // The description resource has one placeholder, which is filled with the stored
                // expectations text.
                return String.format(resources.getString(R.string.upload_error_expectations_description), caseExpectations);
            }
        });
    }

    @Override
    protected boolean performUploadModify(String sorID, Case uploadObject, HashMap<String, String> arguments) {
        // Checks the SOR ID stored on the case now, not the sorID saved on the request, which may
        // have been null when the request was queued. Returning false reports failure without a
        // network call.
        if (uploadObject.getSORID() == null) {
            // the case hasn't been created on the SOR yet
            return false;
        }
        Context context = DatabaseHelper.getInstance().getApplicationContext();
        JSONSetCaseExpectationsRequest json = new JSONSetCaseExpectationsRequest();
        json.setCaseID(uploadObject.getSORID());
        json.setExpectations(uploadObject.getExpectationsText());
        // NOTHING_TO_DO discards the server's result, so nothing local changes after sending.
        serverRequestUtil.init(context, NOTHING_TO_DO, null, HTTPExecutionMode.SYNCHRONOUS);
        serverRequestUtil.setCaseExpectations(json);
        // True once the request is sent; a failure on the server side does not show in this value.
        return true;
    }
}
