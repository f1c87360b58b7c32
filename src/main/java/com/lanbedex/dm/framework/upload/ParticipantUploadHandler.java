/*
 * Queues and performs server uploads of participants tied to a relatable. Queuing stores the
 * relatable's SOR ID with the request. Create and modify both require the relatable to have a SOR
 * ID, and they send add or edit requests built from the participant data map. They merge the
 * server's participant reply into the local row and broadcast the update within the app. Removal
 * sends a delete naming the stored related ID and the participant's SOR ID. Requests run
 * synchronously through the injected utility, and one handler instance is kept in a static field.
 */
package com.lanbedex.dm.framework.upload;

import android.content.Intent;
import android.content.res.Resources;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.DatabaseHelper;
import com.lanbedex.dm.framework.db.Participant;
import com.lanbedex.dm.framework.db.ParticipantDAO;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.UploadRequest;
import com.lanbedex.dm.framework.db.relatables.ParticipantRelatable;
import com.lanbedex.dm.framework.json.JSONAddParticipantRequest;
import com.lanbedex.dm.framework.json.JSONDeleteParticipantRequest;
import com.lanbedex.dm.framework.json.JSONEditParticipantRequest;
import com.lanbedex.dm.framework.json.JSONParticipant;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.networking.ServerResponse;
import com.lanbedex.dm.framework.utils.ClientUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.LogUtil;
import com.google.gson.Gson;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public final class ParticipantUploadHandler extends BaseUploadHandler<Participant> {

    /**
     * Key of the new participant's ID in the add reply.
     */
    private static final String PARTICIPANT_ID = "participantID";
    /**
     * Intent extra key carrying the participant's internal ID in the PARTICIPANT_UPDATED
     * broadcast. Its text is the same as PARTICIPANT_ID.
     */
    public static final String ARG_PARTICIPANT_ID = "participantID";

    /**
     * Serialised-data key for the relatable's SOR ID, saved at queue time and read back on
     * removal.
     */
    private static final String RELATED_ID = "relatedID";
    /**
     * Local broadcast action sent after a server reply has been merged into a participant.
     */
    public static final String PARTICIPANT_UPDATED = "participantUpdated";

    private static UploadHandler instance;

    @Inject BaseServerRequestUtil serverRequestUtil;

    /**
     * Gives the participant DAO to the base handler, then injects serverRequestUtil through the
     * application component.
     */
    public ParticipantUploadHandler() {
        super(ParticipantDAO.getInstance());
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
    }

    public static void init() {
        instance = new ParticipantUploadHandler();
    }

    public static UploadHandler getInstance() {
        if (instance == null) {
            instance = new ParticipantUploadHandler();
        }

        return instance;
    }

    /**
     * Queues one request with a fixed estimated size of 100 and no runNow choice. Automatic upload
     * is asked for unless manual upload is set. The relatable's SOR ID is read in a transaction
     * and stored under RELATED_ID as read, even when null.
     */
    public static void createUploadRequest(final Participant participant, UploadAction uploadAction,
                                           UploadHandlerGroup uploadGroup, LanbedexSharedPreferences sharedPreferences)
            throws SQLException {
        List<UploadRequestDetails> uploadRequestDetailsList = new ArrayList<>();

        long dataSize = 100;
        UploadRequestDetails uploadRequestDetails = new UploadRequestDetails(instance, participant.getInternalID(), participant.getSORID(), uploadAction, dataSize);
        uploadRequestDetailsList.add(uploadRequestDetails);

        ParticipantRelatable participantRelatable = Transaction.get(new Transaction.Getter<ParticipantRelatable>() {
            @Override
            public ParticipantRelatable get() throws Exception {
                return participant.getRelatable();
            }
        });

        HashMap<String, String> serialisedData = new HashMap<>();
        serialisedData.put(RELATED_ID, participantRelatable.getSORID());

        Uploader.createUploadRequests(uploadRequestDetailsList, uploadGroup, !sharedPreferences.isManualUpload(), serialisedData);
    }

    @Override
    public String getName() {
        return "Participant";
    }

    @Override
    public String getLocalisedName(UploadRequest uploadRequest) {
        return DatabaseHelper.getInstance().getApplicationContext().getString(R.string.upload_error_participant_localised_name);
    }

    @Override
    public String getErrorTitle(final UploadRequest uploadRequest) {
        return Transaction.get(new Transaction.Getter<String>() {
            @Override
            public String get() throws Exception {
                return ParticipantDAO.getInstance().read(uploadRequest.getObjectInternalID()).getName();
            }
        });
    }

    @Override
    public String getErrorDescription(final UploadRequest uploadRequest) {
        final Resources resources = DatabaseHelper.getInstance().getApplicationContext().getResources();
        return Transaction.get(new Transaction.Getter<String>() {
            @Override
            public String get() throws Exception {
                Participant participant = ParticipantDAO.getInstance().read(uploadRequest.getObjectInternalID());
                ParticipantRelatable participantRelatable = participant.getRelatable();
                // The description combines the participant's name and the relatable's reference.
                return resources.getString(R.string.upload_error_participant_description, participant.getName(), participantRelatable.getReference());
            }
        });
    }

    @Override
    protected boolean performUploadCreate(UploadRequest uploadRequest, final Participant participant) {
        final ParticipantRelatable participantRelatable = Transaction.get(new Transaction.Getter<ParticipantRelatable>() {
            @Override
            public ParticipantRelatable get() throws Exception {
                return participant.getRelatable();
            }
        });
        // Nothing is sent and false is returned while the relatable has no SOR ID.
        if (participantRelatable.getSORID() == null) {
            return false;
        }
        BaseUploadHandler<Participant>.PostCreationServerResponse onResponse = new PostCreationServerResponse(uploadRequest, participant) {
            @Override
            protected String getSORID(JSONObject response) throws JSONException {
                return response.getString(PARTICIPANT_ID);
            }

            @Override
            protected void postSetSORID(Participant updatedParticipant, JSONObject response) throws SQLException {
                // After the base handler handles the new SOR ID, a non-null reply is also merged
                // into the local participant. JSON errors are logged, not rethrown.
                super.postSetSORID(updatedParticipant, response);
                if (response != null) {
                    try {
                        parseResponse(participantRelatable, participant, response);
                    } catch (JSONException e) {
                        LogUtil.error(getClass().getSimpleName(), e);
                    }
                }
            }
        };
        String relatedSORID = participantRelatable.getSORID();
        HashMap<String, String> responseMap = ClientUtil.getParticipantData(participant, "add_participant", true);
        // An empty data map is replaced by null before the request is built.
        if (responseMap.isEmpty()) {
            responseMap = null;
        }

        JSONAddParticipantRequest request = new JSONAddParticipantRequest(relatedSORID, responseMap);

        serverRequestUtil.init(DatabaseHelper.getInstance().getApplicationContext(), onResponse, null, HTTPExecutionMode.SYNCHRONOUS);
        serverRequestUtil.addParticipant(request);
        return true;
    }

    /**
     * Turns the reply back into text indented by two spaces and parses it with Gson into a
     * JSONParticipant. It then writes the result into the local participant under the relatable
     * and broadcasts PARTICIPANT_UPDATED with the internal ID to receivers in this app.
     */
    private void parseResponse(ParticipantRelatable participantRelatable, Participant participant, JSONObject response)
            throws JSONException, SQLException {
        Gson gson = new Gson();
        String json = response.toString(2);
        JSONParticipant jsonParticipant = gson.fromJson(json, JSONParticipant.class);
        jsonParticipant.insertParticipant(participantRelatable, participant, false);
        Intent intent = new Intent(PARTICIPANT_UPDATED);
        intent.putExtra(ARG_PARTICIPANT_ID, participant.getInternalID());
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    @Override
    protected boolean performUploadModify(final String remoteKeyValue, final Participant participant, HashMap<String, String> serialisedData) {
        final ParticipantRelatable participantRelatable = Transaction.get(new Transaction.Getter<ParticipantRelatable>() {
            @Override
            public ParticipantRelatable get() throws Exception {
                return participant.getRelatable();
            }
        });
        if (participantRelatable.getSORID() == null) {
            return false;
        }
        // The edit is skipped while the participant's SOR ID still holds the text marking a create
        // that awaits its server reply.
        if ("(pending return of call to server to stored the created object on the SOR)".equals(participant.getSORID())) {
            return false;
        }
        // The reply is merged locally only when the call succeeded and a body came back.
        final ServerResponse onResponse = result -> Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws Exception {
                JSONObject response = result.getJsonResponse();
                if (result.isSuccess() && response != null) {
                    parseResponse(participantRelatable, participant, response);
                }
            }
        });

        // The edit uses the edit_participant data set, and an empty map becomes null as in create.
        HashMap<String, String> responseMap = ClientUtil.getParticipantData(participant, "edit_participant", true);
        if (responseMap.isEmpty()) {
            responseMap = null;
        }

        JSONEditParticipantRequest request = new JSONEditParticipantRequest(participant.getSorID(), responseMap);

        serverRequestUtil.init(getContext(), onResponse, null, HTTPExecutionMode.SYNCHRONOUS);
        serverRequestUtil.editParticipant(request);
        return true;
    }

    @Override
    protected void performUploadRemove(String participantSORID, HashMap<String, String> serialisedData) {
        // The related ID comes from the serialised data saved when the request was queued, since
        // no participant row is read here.
        String relatedID = serialisedData.get(RELATED_ID);
        JSONDeleteParticipantRequest request = new JSONDeleteParticipantRequest(relatedID, participantSORID);
        serverRequestUtil.init(DatabaseHelper.getInstance().getApplicationContext(), NOTHING_TO_DO, null, HTTPExecutionMode.SYNCHRONOUS);
        serverRequestUtil.deleteParticipant(request);
    }
}
