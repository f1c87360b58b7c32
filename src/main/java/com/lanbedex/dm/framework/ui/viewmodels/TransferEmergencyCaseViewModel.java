/*
 * Runs the transfer of an emergency case into another case, or into a new one, on the server, and
 * brings the local database into line with the result. loadTransferCaseID fetches a target's ID
 * and confirmation text, which come back through confirmTransferEvent with both values in the
 * dialog extras. performTransfer or performNewCaseTransfer then stores the case and its target in
 * shared fields and sends an asynchronous request. transferServerResponse handles the reply on an
 * IO thread. On success it marks the source case deleted, reloads the target and sends a local
 * broadcast; on most failures it strips the case's children and reloads its details from the
 * server. operationInProgress covers the request, and onOperationEnd clears the shared fields.
 */
package com.lanbedex.dm.framework.ui.viewmodels;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.AssessmentInstanceDao;
import com.lanbedex.dm.framework.db.CaseFormInstanceDao;
import com.lanbedex.dm.framework.db.ClientLinkDao;
import com.lanbedex.dm.framework.db.EmergencyCase;
import com.lanbedex.dm.framework.db.EmergencyCaseDao;
import com.lanbedex.dm.framework.db.MediaFileDao;
import com.lanbedex.dm.framework.db.NoteDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.emergencycases.JSONTransferToNewCaseRequest;
import com.lanbedex.dm.framework.json.EmergencyCaseLoader;
import com.lanbedex.dm.framework.json.JSONTransferEmergencyCaseRequest;
import com.lanbedex.dm.framework.json.TransferredCaseLoader;
import com.lanbedex.dm.framework.models.DialogData;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.networking.ConnectionUtil;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.networking.HTTPResult;
import com.lanbedex.dm.framework.networking.ServerResponse;
import com.lanbedex.dm.framework.utils.DMExecutors;
import com.lanbedex.dm.framework.utils.SingleLiveEvent;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.sql.SQLException;

import javax.inject.Inject;

import org.json.JSONObject;

public class TransferEmergencyCaseViewModel extends BaseViewModel {
    /**
     * TRANSFER_CASE_REFERENCE and CASE_REFERENCE hold the same string, so either one names the
     * reference key in the server JSON, the dialog extras and the broadcast.
     */
    private static final String TRANSFER_CASE_REFERENCE = "transferCaseReference";
    public static final String CASE_REFERENCE = "transferCaseReference";
    public static final String TRANSFER_CASE_ID = "transferCaseID";
    /**
     * Server error key for which onTransferError leaves the local case untouched and only ends the
     * operation.
     */
    private static final String ERROR_KEY_INVALID_CASE_REFERENCE = "ERR_TRANSFER_EMERGENCY_CASE_INVALID_CASE_REFERENCE";

    /**
     * Set to true on the main thread when a request starts, and set to false by onOperationEnd
     * through a main-looper post, so it can be cleared from the IO thread.
     */
    private final MutableLiveData<Boolean> operationInProgress = new MutableLiveData<>();
    /**
     * Fired only after a successful transfer, once the local broadcast has gone out.
     */
    private final SingleLiveEvent<Void> transferCompleteEvent = new SingleLiveEvent<>();
    /**
     * Fired when the user confirms the failure alert built in onTransferError.
     */
    private final SingleLiveEvent<Void> emergencyCaseReloadedEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<DialogData> showAlertEvent = new SingleLiveEvent<>();
    /**
     * Carries the server's confirmation text, plus the target ID and reference as extras under the
     * TRANSFER_CASE_ID and reference keys.
     */
    private final SingleLiveEvent<DialogData> confirmTransferEvent = new SingleLiveEvent<>();

    @Inject
    BaseServerRequestUtil baseServerRequestUtil;
    @Inject
    TransferredCaseLoader transferredCaseLoader;

    /**
     * The source case of the transfer in progress, read by both response handlers and by
     * physicallyDeleteChildren, and cleared by onOperationEnd or after the success broadcast.
     */
    private EmergencyCase emergencyCaseToTransfer;

    /**
     * Both stay null for a transfer to a new case until the server reply supplies them.
     */
    private String transferCaseReference;
    private String transferCaseID;

    /**
     * The constructor is private, so instances come only from Factory, and injection runs here, so
     * both injected fields are set before any request can be sent.
     */
    private TransferEmergencyCaseViewModel(Application application) {
        super(application);
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
    }

    /**
     * When offline, this only shows the offline alert. Otherwise it stores the arguments for the
     * response handler, turns on operationInProgress, and sends the target ID, the reference and
     * the case's SORID asynchronously, with the reply going to transferServerResponse.
     */
    public void performTransfer(String transferRef, EmergencyCase caseToTransfer, String transferCaseID) {
        if (onlineCheck()) {
            emergencyCaseToTransfer = caseToTransfer;
            this.transferCaseReference = transferRef;
            this.transferCaseID = transferCaseID;
            operationInProgress.setValue(true);
            BaseServerRequestUtil serverUtil = baseServerRequestUtil.newInstance();
            serverUtil.init(getApplication(), transferServerResponse, null, HTTPExecutionMode.ASYNCHRONOUS);
            JSONTransferEmergencyCaseRequest request = new JSONTransferEmergencyCaseRequest(transferCaseID, transferRef, caseToTransfer.getSORID());
            serverUtil.transferEmergencyCase(request);
        }
    }

    /**
     * Uses the same flow as performTransfer but has no target yet. Clearing the target fields
     * makes the response handler take them from the reply, so a reply with transferCaseID "42"
     * leaves transferCaseID as "42".
     */
    public void performNewCaseTransfer(EmergencyCase caseToTransfer) {
        if (onlineCheck()) {
            emergencyCaseToTransfer = caseToTransfer;
            transferCaseReference = null;
            transferCaseID = null;
            operationInProgress.setValue(true);
            BaseServerRequestUtil serverUtil = baseServerRequestUtil.newInstance();
            serverUtil.init(getApplication(), transferServerResponse, null, HTTPExecutionMode.ASYNCHRONOUS);
            JSONTransferToNewCaseRequest request = new JSONTransferToNewCaseRequest(caseToTransfer.getSORID());
            serverUtil.transferEmergencyCaseToNewCase(request);
        }
    }

    /**
     * Returns true when online. Otherwise it posts an alert with an OK button and returns false,
     * so each caller skips its request. It uses setValue, so it must run on the main thread.
     */
    private boolean onlineCheck() {
        if (ConnectionUtil.getInstance().isOnline()) {
            return true;
        } else {
            String alertMessage = getApplication().getString(R.string.emergency_case_transfer_offline);
            String buttonText = getApplication().getString(R.string.ok);
            DialogData data = new DialogData.Builder()
                    .withMessage(alertMessage)
                    .withConfirmationText(buttonText)
                    .build();
            showAlertEvent.setValue(data);
            return false;
        }
    }

    /**
     * The shared fields are cleared at once on the calling thread, but the progress flag is reset
     * by a post to the main looper, because this is reached from the IO thread and from loader
     * callbacks.
     */
    private void onOperationEnd() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        emergencyCaseToTransfer = null;
        transferCaseID = null;
        transferCaseReference = null;
        mainHandler.post(() -> operationInProgress.setValue(false));
    }

    /**
     * Always finishes with onOperationEnd, whether the reset branch runs or not.
     */
    private void onTransferError(HTTPResult result, Handler mainHandler) {
        // Reset and reload the case unless no case is set, the backend is unreachable or the reference was invalid
        if (emergencyCaseToTransfer != null && result.isBackendAvailable() && !ERROR_KEY_INVALID_CASE_REFERENCE.equals(result.getErrorkey())) {
            // Removing the children and clearing detailsLoaded in one transaction lets the reload
            // below rebuild the case from the server.
            Transaction.run(new Transaction.Work() {
                @Override
                public void work() throws Exception {
                    physicallyDeleteChildren();
                    emergencyCaseToTransfer.setDetailsLoaded(false);
                    EmergencyCaseDao.getInstance().update(emergencyCaseToTransfer);
                }
            });

            // Reload emergency case details
            Context context = getApplication();
            EmergencyCaseLoader loader = new EmergencyCaseLoader();
            // emergencyCaseLoadedListener reports when this reload finishes and also ends the
            // operation.
            loader.loadEmergencyCaseDetails(context, emergencyCaseToTransfer, emergencyCaseLoadedListener);
            String alertMessage = context.getString(R.string.emergency_case_transfer_fail);
            // The alert is built on the main looper because showAlertEvent is set with setValue.
            mainHandler.post(() -> {
                String buttonText = context.getString(R.string.ok);
                DialogData data = new DialogData.Builder()
                        .withMessage(alertMessage)
                        .withConfirmation(buttonText, (dialog, which) -> {
                            emergencyCaseReloadedEvent.call();
                        })
                        .build();
                showAlertEvent.setValue(data);
            });
        }
        onOperationEnd();
    }

    @SuppressWarnings({"Convert2Lambda"})
    private final ServerResponse transferServerResponse = result -> {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        JSONObject response = result.getJsonResponse();
        DMExecutors.ioThread(() -> {
            Application context = getApplication();
            // A failed result and a missing JSON body are both treated as errors.
            if (!result.isSuccess() || response == null) {
                onTransferError(result, mainHandler);
            } else {
                // optString gives an empty string for a missing key, so a blank value keeps
                // whatever was stored before the request, which for performTransfer is the
                // caller's ID and reference.
                String caseID = response.optString(TRANSFER_CASE_ID);
                String caseReference = response.optString(TRANSFER_CASE_REFERENCE);
                if (StringUtil.isNotNullOrEmpty(caseID)) {
                    transferCaseID = caseID;
                }
                if (StringUtil.isNotNullOrEmpty(caseReference)) {
                    transferCaseReference = caseReference;
                }
                // In one transaction, the source case takes the target's SORID and the status
                // "deleted", and its children are removed.
                Transaction.run(new Transaction.Work() {
                    @Override
                    public void work() throws Exception {
                        emergencyCaseToTransfer.setCaseSORID(transferCaseID);
                        emergencyCaseToTransfer.setRecordStatus("deleted");
                        EmergencyCaseDao.getInstance().update(emergencyCaseToTransfer);
                        physicallyDeleteChildren();
                    }
                });
                // Reload transferred case details
                transferredCaseLoader.reloadTransferredCase(context, transferCaseID, () -> {
                    mainHandler.post(() -> {
                        Intent intent = new Intent("transferEmergencyCase");
                        intent.putExtra("emergencyCaseID", emergencyCaseToTransfer.getInternalID());
                        intent.putExtra(TRANSFER_CASE_REFERENCE, transferCaseReference);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        emergencyCaseToTransfer = null;
                        transferCompleteEvent.call();
                    });
                });
            }
        });
    };

    @SuppressWarnings({"Convert2Lambda"})
    private final ServerResponse transferCaseIDResponse = result -> {
        JSONObject response = result.getJsonResponse();
        if (response == null || !result.isSuccess() || !response.has(TRANSFER_CASE_ID)) {
            Handler handler = new Handler(Looper.getMainLooper());
            onTransferError(result, handler);
        } else {
            // The server's confirmationText becomes the dialog message, and the target reference
            // and ID are placed in the extras so the confirming caller can read them back.
            String transferMessage = response.optString("confirmationText");
            Bundle extras = new Bundle();
            extras.putString(TRANSFER_CASE_REFERENCE, response.optString(TRANSFER_CASE_REFERENCE));
            extras.putString(TRANSFER_CASE_ID, response.optString(TRANSFER_CASE_ID));
            String confirmButtonText = getApplication().getString(R.string.yes);
            DialogData data = new DialogData.Builder()
                    .withMessage(transferMessage)
                    .withConfirmationText(confirmButtonText)
                    .withExtras(extras)
                    .build();
            confirmTransferEvent.setValue(data);
        }
    };

    /**
     * Looks up the target for a reference and delivers the answer as confirmTransferEvent. It does
     * not set operationInProgress.
     */
    public void loadTransferCaseID(String transferCaseReference) {
        if (onlineCheck()) {
            BaseServerRequestUtil serverUtil = baseServerRequestUtil.newInstance();
            serverUtil.init(getApplication(), transferCaseIDResponse, null, HTTPExecutionMode.ASYNCHRONOUS);
            serverUtil.getTransferCaseID(transferCaseReference);
        }
    }

    /**
     * Deletes the case's notes, client links, assessment instances, case forms and related media
     * files outright. It throws SQLException, and both of its callers run it inside
     * Transaction.run.
     */
    private void physicallyDeleteChildren() throws SQLException {
        NoteDao.getInstance().physicalDelete(emergencyCaseToTransfer.getNotes());
        ClientLinkDao.getInstance().physicalDelete(emergencyCaseToTransfer.listClientLinks());
        AssessmentInstanceDao.getInstance().physicalDelete(emergencyCaseToTransfer.getAssessmentInstances());
        CaseFormInstanceDao.getInstance().physicalDelete(emergencyCaseToTransfer.getCaseForms());
        MediaFileDao mediaFileDao = MediaFileDao.getInstance();
        mediaFileDao.physicalDelete(mediaFileDao.readAllMediaFileRelatable(emergencyCaseToTransfer));
    }


    @SuppressWarnings({"Convert2Lambda"})
    private final EmergencyCaseLoader.EmergencyCaseLoadedListener emergencyCaseLoadedListener = new EmergencyCaseLoader.EmergencyCaseLoadedListener() {
        private void onLoaded() {
            onOperationEnd();
        }

        @Override
        public void loaded(EmergencyCase emergencyCase) {
            String emergencyCaseId = emergencyCase.getCaseSORID();
            if (transferredCaseLoader.isOnDevice(emergencyCaseId)) {
                transferredCaseLoader.reloadTransferredCase(getApplication(), emergencyCaseId, this::onLoaded);
            } else {
                onOperationEnd();
            }
        }

        @Override
        public void onError(String message) {
            onOperationEnd();
        }
    };

    public LiveData<Boolean> getOperationInProgress() {
        return operationInProgress;
    }

    public LiveData<Void> getTransferCompleteEvent() {
        return transferCompleteEvent;
    }

    public LiveData<Void> getEmergencyCaseReloadedEvent() {
        return emergencyCaseReloadedEvent;
    }

    public LiveData<DialogData> getShowAlertEvent() {
        return showAlertEvent;
    }

    /**
     * Unlike the other getters, this one returns the SingleLiveEvent type itself rather than
     * LiveData.
     */
    public SingleLiveEvent<DialogData> getConfirmTransferEvent() {
        return confirmTransferEvent;
    }

    /**
     * A factory is needed because the constructor takes an Application. It ignores modelClass and
     * always builds this view model.
     */
    public static class Factory extends ViewModelProvider.NewInstanceFactory {
        private final Application application;

        public Factory(Application application) {
            this.application = application;
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new TransferEmergencyCaseViewModel(application);
        }
    }
}
