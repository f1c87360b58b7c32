package com.lanbedex.dm.framework.upload;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.Address;
import com.lanbedex.dm.framework.db.AddressDao;
import com.lanbedex.dm.framework.db.DatabaseHelper;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.UploadRequest;
import com.lanbedex.dm.framework.db.relatables.AddressRelatable;
import com.lanbedex.dm.framework.json.JSONCreateAddressRequest;
import com.lanbedex.dm.framework.json.JSONDeleteAddressRequest;
import com.lanbedex.dm.framework.json.JSONUpdateAddressRequest;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.networking.HTTPResult;
import com.lanbedex.dm.framework.networking.ServerResponse;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.LocationUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Upload handler for {@link Address}
 */
public final class AddressUploadHandler extends BaseUploadHandler<Address> {

    /**
     * Arg key for {@link #BROADCAST_ADDRESS_UPDATED} which provides the internal id of the {@link Address}
     * which has been updated datewise
     */
    public static final String ARG_ADDRESS_ID = "addressID";

    /**
     * Broadcast which will be initiated by the address upload handler automatically if the address has been successfully updated.
     * The arg of {@link #ARG_ADDRESS_ID} provides the internal id of the address, which has been updated.
     */
    public static final String BROADCAST_ADDRESS_UPDATED = "addressUpdatedBroadcast";

    /**
     * The server generated ID for a client
     */
    private static final String CLIENT_ID = "clientID";

    /**
     * Key for the address SORID
     */
    private static final String ADDRESS_ID = "addressID";

    /**
     * Shared by init() and getInstance(); createUploadRequest passes it into the request details,
     * so one of those must have run first or the details carry a null handler.
     */
    private static UploadHandler instance;

    /**
     * Field injection needs package-private access, so the injector in this package can assign it;
     * it is filled in the constructor before any upload method runs.
     */
    @Inject
    BaseServerRequestUtil serverRequestUtil;

    @Inject
    LanbedexSharedPreferences sharedPreferences;

    /**
     * Key for the coordinates of an address
     */
    private static final String COORDINATES = "coordinates";

    /**
     * Key for the latitude of coordinates
     */
    private static final String LATITUDE = "latitude";

    /**
     * Key for the longitude of coordinates
     */
    private static final String LONGITUDE = "longitude";

    /**
     * Creates a new AddressUploadHandler
     */
    public AddressUploadHandler() {
        super(AddressDao.getInstance());
        // Injection happens after super() so the DAO is set first; every upload method depends on
        // serverRequestUtil being set here.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
    }

    /**
     * Initialises the static AddressUploadHandler's instance
     */
    public static void init() {
        // Always replaces any existing instance, unlike getInstance(), which creates one only when
        // none exists yet.
        instance = new AddressUploadHandler();
    }

    /**
     * Returns the static instance of the AddressUploadHandler
     *
     * @return the static AddressUploadHandler instance
     */
    public static UploadHandler getInstance() {
        // The null check is not synchronized, so two threads calling this at the same time may
        // each construct a handler.
        if (instance == null) {
            instance = new AddressUploadHandler();
        }
        return instance;
    }

    /**
     * Creates an upload request for a client address
     *
     * @param address           the client address, for which an upload request should be created
     * @param action            the action, that should be stored in the upload request
     * @param triggeredBy       The upload handler which triggered the creation of the address request. Pass null if no upload handler triggered it
     * @param sharedPreferences preferences deciding whether the upload starts automatically
     * @throws SQLException if the upload request could not be stored
     */
    public static void createUploadRequest(Address address, UploadAction action, UploadHandlerGroup triggeredBy, LanbedexSharedPreferences sharedPreferences) throws SQLException {
        List<UploadRequestDetails> details = new ArrayList<>();
        // Uses the static instance, not a new handler; 100L is passed through to the request
        // details unchanged.
        details.add(new UploadRequestDetails(instance, address.getInternalID(), address.getAddressID(), action, 100L));

        // The relatable is loaded inside a transaction because it may be a lazily read relation of
        // the address.
        AddressRelatable clientAddress = Transaction.get(new Transaction.Getter<AddressRelatable>() {
            @Override
            public AddressRelatable get() throws Exception {
                return address.getAddressRelatable();
            }
        });
        HashMap<String, String> map = new HashMap<>();
        // The client SORID is stored in the request arguments because performUploadRemove has no
        // Address to read it from, only these args.
        map.put(CLIENT_ID, clientAddress.getSORID());
        // Starts uploading at once unless the user chose manual upload.
        Uploader.createUploadRequests(details, triggeredBy, !sharedPreferences.isManualUpload(), map);
    }

    @Override
    public String getName() {
        return "Address";
    }

    @Override
    public String getLocalisedName(UploadRequest request) {
        Context context = DatabaseHelper.getInstance().getApplicationContext();
        return context.getString(R.string.client_address_localised_name);
    }

    @Override
    public String getErrorTitle(final UploadRequest uploadRequest) {
        return Transaction.get(new Transaction.Getter<String>() {
            @Override
            public String get() throws Exception {
                // Reads the address again by internal ID, so this fails if the address row has
                // been deleted since the request was queued.
                Address address = AddressDao.getInstance().read(uploadRequest.getObjectInternalID());
                return address.getLocalisedAddressType();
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
                Address address = AddressDao.getInstance().read(uploadRequest.getObjectInternalID());

                // get client
                AddressRelatable client = address.getAddressRelatable();

                // retrieve the address type and client name
                String strClientAddress = address.getLocalisedAddressType();
                String strClient = client.getName();

                // format the error string for the client
                String strErrorMessage;
                // The format string takes the address type first and the client name second.
                strErrorMessage = resources.getString(R.string.upload_error_client_address_description,
                        strClientAddress, strClient);
                return strErrorMessage;
            }
        });
    }

    @Override
    protected boolean performUploadCreate(UploadRequest uploadRequest, final Address address) {
        // get client
        AddressRelatable client = Transaction.get(new Transaction.Getter<AddressRelatable>() {
            @Override
            public AddressRelatable get() throws Exception {
                return address.getAddressRelatable();
            }
        });

        // if the client has no SORID, we cannot create the address, tell the database to handle it later...
        if (client.getSORID() == null)
            return false;

        PostCreationServerResponse serverResponse = new PostCreationServerResponse(uploadRequest, address) {
            @Override
            protected String getSORID(JSONObject response) throws JSONException {
                return response.getString(ADDRESS_ID);
            }

            @Override
            protected void postSetSORID(Address createdAddress, JSONObject response) throws SQLException {
                // The base class stores the server SORID first; coordinates are applied only
                // afterwards.
                super.postSetSORID(createdAddress, response);

                // Server coordinates are used only when the local address has no valid location,
                // so a location set on the device is never overwritten.
                if (response.has(COORDINATES) && !createdAddress.hasValidLocation()) {
                    JSONObject coordinates = response.optJSONObject(COORDINATES);
                    if (coordinates != null) {
                        // optDouble returns NaN for a missing key, so a partial coordinates object
                        // stores NaN.
                        Double latitude = coordinates.optDouble(LATITUDE);
                        Double longitude = coordinates.optDouble(LONGITUDE);
                        // These writes go to the captured address object, not to createdAddress.
                        address.setLatitude(latitude);
                        address.setLongitude(longitude);
                        AddressDao.getInstance().update(address);
                    }
                }
            }
        };

        Context context = DatabaseHelper.getInstance().getApplicationContext();
        String clientSORID = client.getSORID();

        // update latitude and longitude of the address
        LocationUtil.getInstance(context).updateAddressData(address);

        JSONCreateAddressRequest request = new JSONCreateAddressRequest(clientSORID, address);

        // Synchronous mode means the response callback has finished by the time the send call
        // returns, so returning true afterwards reflects a completed exchange.
        serverRequestUtil.init(context, serverResponse, null, HTTPExecutionMode.SYNCHRONOUS);

        // send the request
        serverRequestUtil.sendCreateClientAddress(request);

        return true;
    }

    @Override
    protected boolean performUploadModify(String addressSORID, final Address address, HashMap<String, String> args) {

        // get client
        AddressRelatable client = Transaction.get(new Transaction.Getter<AddressRelatable>() {
            @Override
            public AddressRelatable get() throws Exception {
                return address.getAddressRelatable();
            }
        });

        // if the client has no SORID, we cannot update the address, tell the database to handle it later...
        if (client.getSORID() == null)
            return false;

        final Context context = DatabaseHelper.getInstance().getApplicationContext();

        ServerResponse serverResponse = new ServerResponse() {
            @Override
            public void onServerResponse(final HTTPResult result) {
                // The old values are captured before the transaction so that the comparison uses
                // the coordinates as they were before this response was applied.
                final Double oldLongitude = address.getLongitude();
                final Double oldLatitude = address.getLatitude();
                Transaction.run(new Transaction.Work() {
                    @Override
                    public void work() throws Exception {
                        JSONObject response = result.getJsonResponse();
                        if (response.has(COORDINATES)) {
                            JSONObject coordinates = response.optJSONObject(COORDINATES);
                            if (coordinates != null) {
                                Double latitude = coordinates.optDouble(LATITUDE);
                                Double longitude = coordinates.optDouble(LONGITUDE);

                                // only overwrite if the coordinates are different to the previous ones
                                if (!latitude.equals(oldLatitude) && !longitude.equals(oldLongitude)) {
                                    address.setLatitude(latitude);
                                    address.setLongitude(longitude);
                                }
                            }
                        }

                        if (response.has(ADDRESS_ID)) {
                            // toString() accepts a numeric or string ID from the server.
                            address.setSORID(response.get(ADDRESS_ID).toString());
                        }

                        AddressDao.getInstance().update(address);

                        // send broadcast that the address has been updated
                        Intent intent = new Intent(AddressUploadHandler.BROADCAST_ADDRESS_UPDATED);
                        intent.putExtra(AddressUploadHandler.ARG_ADDRESS_ID, address.getInternalID());
                        // Receivers get the internal ID, not the SORID, and the broadcast is sent
                        // from inside the transaction.
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    }
                });
            }
        };

        // update latitude and longitude of the address and update it in the database
        LocationUtil.getInstance(context).updateAddressData(address);

        // The geocoded coordinates are saved locally before sending, so they are kept even if the
        // request fails.
        Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws Exception {
                AddressDao.getInstance().update(address);
            }
        });

        String clientSORID = client.getSORID();

        JSONUpdateAddressRequest request = new JSONUpdateAddressRequest(clientSORID, addressSORID, address);

        serverRequestUtil.init(context, serverResponse, null, HTTPExecutionMode.SYNCHRONOUS);

        // send the request
        serverRequestUtil.sendUpdateClientAddress(request);

        return true;
    }

    @Override
    protected void performUploadRemove(String addressSORID, HashMap<String, String> args) {
        final Context context = DatabaseHelper.getInstance().getApplicationContext();

        // The client SORID comes from the args stored by createUploadRequest, because a removed
        // address can no longer be read; if the args lack it, the value is null.
        String clientSORID = args.get(CLIENT_ID);

        JSONDeleteAddressRequest request = new JSONDeleteAddressRequest(clientSORID, addressSORID);

        // A delete needs no local follow-up, so the response is handed to NOTHING_TO_DO.
        serverRequestUtil.init(context, NOTHING_TO_DO, null, HTTPExecutionMode.SYNCHRONOUS);

        // send the request
        serverRequestUtil.sendDeleteClientAddress(request);
    }
}
