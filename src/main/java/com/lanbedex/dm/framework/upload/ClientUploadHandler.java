/*
 * Queues and performs the upload of a modified Client to the server. createUploadRequest records
 * the client's linked relatable as string arguments and queues an OBJECT_MODIFIED request through
 * Uploader on the shared static handler, so init or getInstance must have run first. When that
 * request is processed, performUploadModify rebuilds the relatable from those arguments and copies
 * the link's role onto the client. It then sends a blocking update whose response callback stores
 * the server-assigned client ID.
 */
package com.lanbedex.dm.framework.upload;

import android.content.res.Resources;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.db.ClientDao;
import com.lanbedex.dm.framework.db.ClientLink;
import com.lanbedex.dm.framework.db.ClientLinkDao;
import com.lanbedex.dm.framework.db.DatabaseHelper;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.UploadRequest;
import com.lanbedex.dm.framework.db.relatables.ClientRelatable;
import com.lanbedex.dm.framework.db.relatables.ClientRelatableDao;
import com.lanbedex.dm.framework.json.JSONUpdateClientRequest;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.networking.ServerResponse;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.ClientUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import java.util.HashMap;

import javax.inject.Inject;

import org.json.JSONObject;

public final class ClientUploadHandler extends BaseUploadHandler<Client> {


    /**
     * Linked object ID key for bundle
     */
    private final static String RELATABLE_ID = "relatableID";
    /**
     * Holds the relatable type's toString value, which performUploadModify reads back with
     * RELATABLE_TYPE.valueOf, so the written string must stay one that valueOf accepts.
     */
    private final static String RELATABLE_TYPE = "relatableType";
    /**
     * Server response key holding the client's SOR ID
     */
    private final static String CLIENT_ID   = "clientID";
    /**
     * Shared handler passed to Uploader by createUploadRequest; set by init or lazily by
     * getInstance.
     */
    private static              UploadHandler   instance;
    @Inject
    BaseServerRequestUtil             serverRequestUtil;
    @Inject
    BaseFileCacheUtil                 fileCacheUtil;
    @Inject
    LanbedexSharedPreferences sharedPreferences;

    public ClientUploadHandler() {
        super(ClientDao.getInstance());
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
    }

    /**
     * Always builds a new handler and replaces any earlier one, unlike getInstance, which keeps an
     * existing one.
     */
    public static void init() {
        instance = new ClientUploadHandler();
    }

    public static UploadHandler getInstance() {
        if (instance == null) {
            instance = new ClientUploadHandler();
        }
        return instance;
    }

    public static void createUploadRequest(final Client client,
                                            final UploadHandlerGroup uploadHandlerGroup,
                                            final LanbedexSharedPreferences preferences) {

        final ClientRelatable relatable = Transaction.get(new Transaction.Getter<ClientRelatable>() {
            @Override
            public ClientRelatable get() throws Exception {
                return client.getRelatable();
            }
        });

        // With no relatable the map stays empty, and performUploadModify then treats the client as
        // unlinked because RELATABLE_ID is absent; a relatable with internal ID 42 gives
        // "relatableID" -> "42".
        final HashMap<String, String> arguments = new HashMap<>();
        if (relatable != null) {
            arguments.put(RELATABLE_ID, String.valueOf(relatable.getInternalID()));
            arguments.put(RELATABLE_TYPE, relatable.getClientRelatableType().toString());
        }

        Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws Exception {
                // The auto-send flag is the inverse of the manual-upload preference: with manual
                // upload on, false is passed.
                Uploader.createUploadRequest(instance, client.getInternalID(), client.getSORID(),
                        UploadAction.OBJECT_MODIFIED, 134L,
                        uploadHandlerGroup,
                        !preferences.isManualUpload(), arguments);
            }
        });
    }

    @Override
    public String getName() {
        return "Client";
    }

    @Override
    public String getLocalisedName(UploadRequest uploadRequest) {
        return DatabaseHelper.getInstance().getApplicationContext()
                .getResources().getString(R.string.upload_object_type_client);
    }

    @Override
    public String getErrorTitle(final UploadRequest uploadRequest) {
        // Reads the client again by the request's internal ID and uses its name as the error
        // title.
        return Transaction.get(new Transaction.Getter<String>() {
            @Override
            public String get() throws Exception {
                Client client = ClientDao.getInstance().read(uploadRequest.getObjectInternalID());
                return client.getName();
            }
        });
    }

    @Override
    public String getErrorDescription(final UploadRequest uploadRequest) {
        final Resources resources = DatabaseHelper.getInstance().getApplicationContext()
                .getResources();

        return Transaction.get(new Transaction.Getter<String>() {
            @Override
            public String get() throws Exception {
                Client client = ClientDao.getInstance().read(uploadRequest.getObjectInternalID());
                // The format string receives the client's name first and its localized gender
                // second.
                return String.format(resources.getString(R.string.upload_error_client_description),
                        client.getName(), client.getGenderLocalizedString());
            }
        });
    }

    /**
     * Upload a modified {@link Client} to the server.
     *
     * @param requestTag Request tag
     * @param client     {@link Client} to be stored server side
     * @param arguments  Optional arguments holding the linked object's ID and type
     *
     * @return Whether a blocking network request was made
     */
    @Override
    protected boolean performUploadModify(final String requestTag, final Client client,
                                          final HashMap<String, String> arguments) {

        // Runs when the response arrives; only a JSON body containing "clientID" changes anything,
        // storing that value as the client's SOR ID and saving the client, otherwise the client is
        // left untouched.
        ServerResponse serverResponse = httpResult -> Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws Exception {
                JSONObject response = httpResult.getJsonResponse();

                if (response.has(CLIENT_ID)) {
                    String sorID = response.getString(CLIENT_ID);
                    client.setSORID(sorID);

                    ClientDao.getInstance().update(client);
                }
            }
        });

        // SYNCHRONOUS mode makes updateClient block until the response is handled, which is why
        // this method reports true; init must come before updateClient so the callback is
        // attached.
        serverRequestUtil.init(getContext(), serverResponse, null, HTTPExecutionMode.SYNCHRONOUS);

        final ClientRelatable clientRelatable = Transaction.get(new Transaction.Getter<ClientRelatable>() {
            @Override
            public ClientRelatable get() throws Exception {
                // No arguments, or arguments without a relatable ID, mean the client is sent
                // without a link.
                if (arguments == null || !arguments.containsKey(RELATABLE_ID)) {
                    return null;
                }

                long internalID = Long.parseLong(arguments.get(RELATABLE_ID));
                ClientRelatable.RELATABLE_TYPE type = ClientRelatable.RELATABLE_TYPE.valueOf(arguments.get(RELATABLE_TYPE));

                return ClientRelatableDao.getInstance().getClientRelatable(internalID, type);
            }
        });

        // The role from the link between this client and its relatable is set on the client before
        // the request values are built.
        if (clientRelatable!=null) {
            ClientLink clientLink = Transaction.get(new Transaction.Getter<ClientLink>() {
                @Override
                public ClientLink get() throws Exception {
                    return ClientLinkDao.getInstance().readLink(client, clientRelatable);
                }
            });
            client.setRole(clientLink.getRole());
        }

        String clientSORID = client.getSORID();

        String relatableSORID = null;
        String relatableType = null;

        // The relatable's SOR ID and type are sent only when the preference allows; otherwise both
        // stay null, although clientRelatable is still passed to getDynamicDataValues.
        if (clientRelatable != null &&  sharedPreferences.canUploadClientRelatable()){
            relatableSORID = clientRelatable.getSORID();
            relatableType = clientRelatable.getClientRelatableType().toString();
        }

        JSONUpdateClientRequest jsonUpdateClientRequest = new JSONUpdateClientRequest(
                clientSORID,
                relatableSORID,
                relatableType,
                ClientUtil.getDynamicDataValues(client, clientRelatable, true));

        serverRequestUtil.updateClient(jsonUpdateClientRequest);

        // Reached on every path once the request has been sent.
        return true;
    }
}
