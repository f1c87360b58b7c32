/*
 * Uploads the link between a client and a related record (a ClientLink) to the server through the
 * create path of BaseUploadHandler. For a create request, it reads the link's relatable and sends
 * the client's data as described by the relatable's add-person screen. A
 * PostCreationServerResponse then stores the returned client ID as the SOR ID on both the link and
 * its Client. Modify requests succeed without any network call. One shared instance is kept in a
 * static field, and init or getInstance must run before createUploadRequest, which hands that
 * field to the Uploader.
 */
package com.lanbedex.dm.framework.upload;

import android.content.res.Resources;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.data.DynamicScreenLoader;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.db.ClientDao;
import com.lanbedex.dm.framework.db.ClientLink;
import com.lanbedex.dm.framework.db.ClientLinkDao;
import com.lanbedex.dm.framework.db.DatabaseHelper;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.UploadRequest;
import com.lanbedex.dm.framework.db.relatables.ClientRelatable;
import com.lanbedex.dm.framework.json.JSONAddNewClientRequest;
import com.lanbedex.dm.framework.models.FormField;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.networking.ServerResponse;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public final class CaseClientUploadHandler extends BaseUploadHandler<ClientLink> {

    /**
     * Key in the server's JSON reply that holds the new client's SOR ID; read both for the link
     * and for the Client.
     */
    private static final String CLIENT_ID = "clientID";
    private static UploadHandler instance;

    /**
     * Filled by the application's injection component inside the constructor; performUploadCreate
     * relies on it being set.
     */
    @Inject
    BaseServerRequestUtil serverRequestUtil;

    /**
     * Replaces any existing shared instance with a fresh one.
     */
    public static void init() {
        instance = new CaseClientUploadHandler();
    }

    /**
     * Creates the shared instance lazily if init has not run yet.
     */
    public static UploadHandler getInstance() {
        if (instance == null) {
            instance = new CaseClientUploadHandler();
        }
        return instance;
    }

    public CaseClientUploadHandler() {
        super(ClientLinkDao.getInstance());
        // Injects serverRequestUtil, so the application component must already exist when a
        // handler is built.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
    }

    /**
     * Creates the upload request for a CaseClient (i.e. a ClientLink object).
     *
     * @param link           the clientlink.
     * @param action         the action (create or delete)
     */
    public static void createUploadRequest(ClientLink link, UploadAction action, UploadHandlerGroup uploadHandlerGroup
                                            , LanbedexSharedPreferences sharedPreferences) throws SQLException {
        // Create requests get weight 166, and any other action gets 170.
        long uploadWeight = action.equals(UploadAction.OBJECT_CREATED) ? 166L : 170L;
        // The SOR ID is passed as null because the link has none yet. The request is queued for
        // automatic upload only when manual upload is off.
        Uploader.createUploadRequest(instance, link.getInternalID(), null, action, uploadWeight, uploadHandlerGroup, !sharedPreferences.isManualUpload(), null);
    }

    @Override
    public String getName() {
        return "CaseClient";
    }

    @Override
    public String getLocalisedName(UploadRequest request) {
        return getContext().getResources().getString(R.string.upload_object_type_client);
    }

    @Override
    public String getErrorTitle(final UploadRequest uploadRequest) {
        return Transaction.get(new Transaction.Getter<String>() {
            @Override
            public String get() throws Exception {
                // The title is the linked client's name, read from the database inside a
                // transaction.
                ClientLink clientLink = ClientLinkDao.getInstance().read(uploadRequest.getObjectInternalID());
                return clientLink.getClient().getName();
            }
        });
    }

    @Override
    public String getErrorDescription(final UploadRequest uploadRequest) {
        final Resources resources = getContext().getResources();
        return Transaction.get(new Transaction.Getter<String>() {
            @Override
            public String get() throws Exception {
                ClientLink clientLink = ClientLinkDao.getInstance().read(uploadRequest.getObjectInternalID());
                Client client = clientLink.getClient();
                String name = client.getName();
                String genderString = client.getGenderLocalizedString();
                // The description resource takes the name and then the localised gender, in that
                // order.
                return String.format(resources.getString(R.string.upload_error_client_description), name, genderString);
            }
        });
    }

    @Override
    protected boolean performUploadCreate(UploadRequest uploadRequest, final ClientLink clientLink) {
        ClientRelatable relatable = Transaction.get(new Transaction.Getter<ClientRelatable>() {
            @Override
            public ClientRelatable get() throws Exception {
                return clientLink.getClientRelatable();
            }
        });

        String relatableSORID = relatable.getSORID();
        // Returning false makes performUpload clear the temporary SOR ID it set before this call
        // and report failure, with nothing sent.
        if (relatableSORID == null) {
            // the relatable hasn't been uploaded to the SOR yet
            return false;
        }

        HashMap<String, String> clientDataMap = clientLink.getClient().getClientData();

        // Only fields on the relatable's add-person screen are sent. Each value is formatted by
        // its form field, and a field absent from the client data reaches the formatter as null.
        List<FormField> fields = DynamicScreenLoader.read(relatable.getAddPersonScreenID()).getFields();
        HashMap<String, String> map = new HashMap<>();

        for (FormField formField : fields) {
            String fieldID = formField.getFieldID();
            String fieldValue = clientDataMap.get(fieldID);
            map.put(fieldID, DynamicScreenLoader.formatCustomDataForUpload(fieldValue, formField));
        }
        // Added outside the screen fields and copied unformatted; it is null if the client data
        // lacks it.
        String registrationDateTime = clientDataMap.get("registrationDateTime");
        map.put("registrationDateTime", registrationDateTime);

        JSONAddNewClientRequest jsonRequest = new JSONAddNewClientRequest();
        jsonRequest.setRelatedID(relatableSORID);
        jsonRequest.setClientData(map);
        jsonRequest.setRelatedType(relatable.getClientRelatableType());

        // On reply, the base class sets the link's SOR ID to the returned client ID, or to null on
        // failure. It also copies that value onto pending modify and remove requests for this
        // link.
        ServerResponse serverResponse = new PostCreationServerResponse(uploadRequest, clientLink) {
            @Override
            protected String getSORID(JSONObject response) throws JSONException {
                return response.getString(CLIENT_ID);
            }

            @Override
            protected void postSetSORID(final ClientLink object, final JSONObject response) throws SQLException {
                super.postSetSORID(object, response);
                // Read inside a Getter because getString throws the checked JSONException, which
                // this method's signature does not allow.
                final String clientSorID = Transaction.get(new Transaction.Getter<String>() {
                    @Override
                    public String get() throws Exception {
                        return response.getString(CLIENT_ID);
                    }
                });
                // store the client SOR id on the client
                Transaction.run(new Transaction.Work() {
                    @Override
                    public void work() throws Exception {
                        // Stores the same client ID on the Client row, re-read by internal ID
                        // before the update. The base class calls this only after a successful
                        // response.
                        Client client = ClientDao.getInstance().read(object.getClient().getInternalID());
                        client.setSORID(clientSorID);
                        ClientDao.getInstance().update(client);
                    }
                });
            }
        };

        // init must come before createClient so the call goes out with this response handler and
        // synchronous mode.
        serverRequestUtil.init(DatabaseHelper.getInstance().getApplicationContext(), serverResponse, null, HTTPExecutionMode.SYNCHRONOUS);
        serverRequestUtil.createClient(jsonRequest);
        // True means the request was sent. The server's outcome is handled by the response object,
        // not by this return value.
        return true;
    }

    /**
     * Nothing is sent for a changed link, so such requests are reported as done at once.
     */
    @Override
    protected boolean performUploadModify(String objectSorID, ClientLink clientLink, HashMap<String, String> arguments) {
        // nothing to upload for a modified link
        return true;
    }
}
