package com.lanbedex.dm.framework.upload;

import android.content.Context;
import android.content.res.Resources;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.data.DynamicScreenData;
import com.lanbedex.dm.framework.data.DynamicScreenIDs;
import com.lanbedex.dm.framework.data.DynamicScreenLoader;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.db.ClientDao;
import com.lanbedex.dm.framework.db.DatabaseHelper;
import com.lanbedex.dm.framework.db.DynamicScreen;
import com.lanbedex.dm.framework.db.DynamicScreenDao;
import com.lanbedex.dm.framework.db.DynamicScreenItem;
import com.lanbedex.dm.framework.db.DynamicScreenItemDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.UploadRequest;
import com.lanbedex.dm.framework.db.relatables.ClientRelatable;
import com.lanbedex.dm.framework.db.relatables.DynamicScreenItemRelatable;
import com.lanbedex.dm.framework.db.relatables.DynamicScreenItemRelatableDao;
import com.lanbedex.dm.framework.dynamic.User;
import com.lanbedex.dm.framework.json.JSONCreateDynamicScreenItemRequest;
import com.lanbedex.dm.framework.json.JSONDeleteDynamicScreenItemRequest;
import com.lanbedex.dm.framework.json.JSONUpdateDynamicScreenItemRequest;
import com.lanbedex.dm.framework.models.FormField;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.networking.ServerResponse;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Upload handler for DynamicScreenItem objects. It turns create, modify and remove upload requests
 * into synchronous calls to the dynamic screen item endpoints of the server, and supplies the
 * names and error text shown for each request.
 */
public final class DynamicScreenItemUploadHandler extends BaseUploadHandler<DynamicScreenItem> {
    /**
     * Set by init() or lazily by getInstance(). createUploadRequest reads this field directly, so
     * a handler must already exist before that method runs.
     */
    private static UploadHandler instance;

    @Inject
    BaseServerRequestUtil serverRequestUtil;

    public DynamicScreenItemUploadHandler() {
        super(DynamicScreenItemDao.getInstance());
        // serverRequestUtil is filled in here by the application component. It must be set before
        // any perform method runs, because each of them calls init on it.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
    }

    /**
     * Initialises the UploadHandler by creating the private static instance.
     */
    @SuppressWarnings("unused")
    public static void init() {
        // This replaces any existing instance, so an instance made earlier by getInstance() is
        // discarded.
        instance = new DynamicScreenItemUploadHandler();
    }

    /**
     * Returns the instance of the UploadHandler. If it has not explicitly been initialised then it is initialised to a new instance here.
     *
     * @return The singleton instance of this handler.
     */
    public static UploadHandler getInstance() {
        // The lazy creation is not synchronised. Concurrent first calls could each build a
        // handler.
        if (instance == null) {
            instance = new DynamicScreenItemUploadHandler();
        }
        return instance;
    }

    /**
     * Creates a dynamic screen item upload request
     *
     * @param newDynamicScreenItem The dynamic screen item to create upload requests for
     * @param action               The action to complete on the upload
     * @param uploadHandlerGroup   The {@link UploadHandlerGroup group} to add the upload request to
     * @param lanbedexSharedPreferences       Used to decide whether or not to release the upload request
     * @throws SQLException Passes up any SQLException that occurs
     */
    public static void createUploadRequest(final DynamicScreenItem newDynamicScreenItem, UploadAction action, UploadHandlerGroup uploadHandlerGroup, LanbedexSharedPreferences lanbedexSharedPreferences) throws SQLException {
        final List<UploadRequestDetails> uploadRequestDetailsList = new ArrayList<>();
        // The field is read directly rather than through getInstance(). If neither init() nor
        // getInstance() has run yet, the details carry a null handler.
        uploadRequestDetailsList.add(new UploadRequestDetails(instance, newDynamicScreenItem.getInternalID(), newDynamicScreenItem.getDynamicScreenDataID(), action, 100L));

        DynamicScreenItemRelatable relatable = Transaction.get(new Transaction.Getter<DynamicScreenItemRelatable>() {
            @Override
            public DynamicScreenItemRelatable get() throws Exception {
                // The relatable is looked up from the item's relatable ID and related type.
                return DynamicScreenItemRelatableDao.getInstance().getRelatable(newDynamicScreenItem.getRelatableID(), newDynamicScreenItem.getRelatedType());
            }
        });

        // These arguments are stored with the request. performUploadRemove builds its delete call
        // only from them, because the local item may already be gone by then. performUploadCreate
        // and performUploadModify read RELATED_ID from them when the relatable is a User.
        HashMap<String, String> uploadArguments = new HashMap<>();
        // Pre populate arguments in case relatable is a User
        uploadArguments.put(SCREEN_ID, newDynamicScreenItem.getScreenID());
        // This captures the relatable's SORID at the time of queuing. It may be null if the
        // relatable has not been uploaded yet.
        uploadArguments.put(RELATED_ID, relatable.getSORID());
        uploadArguments.put(RELATED_TYPE, newDynamicScreenItem.getRelatedType().toString());


        // The request is released immediately unless the preferences are set to manual upload.
        Uploader.createUploadRequests(uploadRequestDetailsList, uploadHandlerGroup, !lanbedexSharedPreferences.isManualUpload(), uploadArguments);
    }

    /**
     * Returns the name of the object, in English.
     *
     * @return The object name
     */
    @Override
    public String getName() {
        return "DynamicScreenItem";
    }

    /**
     * Returns the localised description of the dynamic screen item upload request
     *
     * @param uploadRequest The upload request to provide the description of
     * @return The localised String description of the upload request
     */
    @Override
    public String getLocalisedName(final UploadRequest uploadRequest) {

        // The description is derived from the view screen that belongs to the item's screen ID.
        return Transaction.get(new Transaction.Getter<String>() {
            @Override
            public String get() throws Exception {
                final DynamicScreenItem newDynamicScreenItem = DynamicScreenItemDao.getInstance().read(uploadRequest.getObjectInternalID());

                String dynamicScreenID = newDynamicScreenItem.getScreenID();
                DynamicScreenData viewDynamicScreen = DynamicScreenLoader.read(new DynamicScreenIDs(dynamicScreenID).getViewScreenID());

                return newDynamicScreenItem.getFormattedViewScreenTitleText(viewDynamicScreen, DatabaseHelper.getInstance().getApplicationContext());
            }
        });
    }

    /**
     * Returns the error title, which is the dynamic screen reference of the item's relatable.
     *
     * @param uploadRequest The upload request to get the title for
     * @return The title
     */
    @Override
    public String getErrorTitle(UploadRequest uploadRequest) {

        return Transaction.get(new Transaction.Getter<String>() {
            @Override
            public String get() throws SQLException {
                DynamicScreenItemRelatableDao dynamicScreenItemRelatableDao = DynamicScreenItemRelatableDao.getInstance();

                DynamicScreenItem item = DynamicScreenItemDao.getInstance().read(uploadRequest.getObjectInternalID());
                // This throws if the item or its relatable can no longer be read, for example
                // after local deletion.
                return dynamicScreenItemRelatableDao.getRelatable(item.getRelatableID(), item.getRelatedType()).getDynamicScreenReference();
            }
        });
    }

    /**
     * Returns the description of the Error that occurred.
     *
     * @param uploadRequest The upload request to get the error description for
     * @return The error description
     */
    @Override
    public String getErrorDescription(UploadRequest uploadRequest) {

        final Context applicationContext = DatabaseHelper.getInstance().getApplicationContext();
        final Resources resources = applicationContext.getResources();

        return Transaction.get(new Transaction.Getter<String>() {
            @Override
            public String get() throws Exception {
                DynamicScreenItemRelatableDao dynamicScreenItemRelatableDao = DynamicScreenItemRelatableDao.getInstance();

                final DynamicScreenItem newDynamicScreenItem = DynamicScreenItemDao.getInstance().read(uploadRequest.getObjectInternalID());

                String dynamicScreenID = newDynamicScreenItem.getScreenID();
                DynamicScreenIDs screenIDs = new DynamicScreenIDs(dynamicScreenID);
                DynamicScreenData viewDynamicScreen = DynamicScreenLoader.read(screenIDs.getViewScreenID());
                DynamicScreenData listDynamicScreen = DynamicScreenLoader.read(screenIDs.getListScreenID());

                DynamicScreenItemRelatable relatable = dynamicScreenItemRelatableDao.getRelatable(newDynamicScreenItem.getRelatableID(), newDynamicScreenItem.getRelatedType());

                // The client list is collected but is not used in the formatted description.
                List<Client> clients;
                if (relatable instanceof ClientRelatable) {
                    clients = ((ClientRelatable) relatable).getClients();
                } else {
                    clients = new ArrayList<>();
                }

                // The string resource must take two placeholders, filled with the title text and
                // then the content text.
                return String.format(resources.getString(R.string.upload_error_dynamic_item_description),
                        newDynamicScreenItem.getFormattedTitleText(viewDynamicScreen, listDynamicScreen, applicationContext),
                        newDynamicScreenItem.getFormattedContentText(viewDynamicScreen, listDynamicScreen, applicationContext));
            }
        });
    }

    /**
     * Uploads the dynamic screen item as a create i.e. only the DynamicScreenItem contents should be uploaded.
     *
     * @param uploadRequest     The upload request for this upload
     * @param dynamicScreenItem The dynamic screen item from the upload request
     * @return True means the request was sent, false means it was not
     */
    @Override
    protected boolean performUploadCreate(final UploadRequest uploadRequest, final DynamicScreenItem dynamicScreenItem) {

        // The parent relatable must already have a SORID on the server. Otherwise the create is
        // not sent and false is returned, so it can be retried later.
        DynamicScreenItemRelatable relatable = Transaction.get(new Transaction.Getter<DynamicScreenItemRelatable>() {

            @Override
            public DynamicScreenItemRelatable get() throws SQLException {
                return DynamicScreenItemRelatableDao.getInstance().getRelatable(dynamicScreenItem.getRelatableID(), dynamicScreenItem.getRelatedType());
            }
        });

        if (relatable.getSORID() == null) {
            return false;
        } else {

            PostCreationServerResponse dynamicItemCreateResponseHandler = new PostCreationServerResponse(uploadRequest, dynamicScreenItem) {
                @Override
                protected String getSORID(JSONObject responseJSON) throws JSONException {

                    // The server returns the new item's identifier under "dynamicScreenDataID",
                    // and it becomes the item's SORID.
                    return responseJSON.getString("dynamicScreenDataID");
                }
            };

            // The relatable is read again inside this transaction so that the request is built
            // from a consistent snapshot.
            JSONCreateDynamicScreenItemRequest createDynamicItemRequest = Transaction.get(new Transaction.Getter<JSONCreateDynamicScreenItemRequest>() {
                @Override
                public JSONCreateDynamicScreenItemRequest get() throws SQLException {
                    DynamicScreenItemRelatable relatable = DynamicScreenItemRelatableDao.getInstance().getRelatable(dynamicScreenItem.getRelatableID(), dynamicScreenItem.getRelatedType());

                    String dynamicScreenID = dynamicScreenItem.getScreenID();
                    String createDynamicScreenID = getDynamicScreenIDs(dynamicScreenID).getCreateScreenID();
                    // The field definitions come from the create screen, not from the item's own
                    // screen. This means only the fields shown on creation are mapped.
                    DynamicScreen createDynamicScreen = DynamicScreenDao.getInstance().readByScreenID(createDynamicScreenID);

                    JSONCreateDynamicScreenItemRequest createRequest = new JSONCreateDynamicScreenItemRequest();

                    // For a User relatable, use the related ID stored with the upload request
                    if (relatable instanceof User && uploadRequest.getArguments().get(RELATED_ID) != null) {
                        // For a User relatable, the ID captured when the request was queued, if
                        // any, is used in place of the current relatable SORID.
                        createRequest.setRelatedID(uploadRequest.getArguments().get(RELATED_ID));
                    } else {
                        createRequest.setRelatedID(relatable.getSORID());
                    }

                    createRequest.setRelatedType(dynamicScreenItem.getRelatedType().toString());

                    createRequest.setScreenID(dynamicScreenItem.getScreenID());
                    createRequest.setMetaData(dynamicScreenItem.getMetaData());

                    Type formFieldType = new TypeToken<List<FormField>>() {
                    }.getType();

                    List<FormField> formFields = new Gson().fromJson(createDynamicScreen.getFields(), formFieldType);

                    // parseData returns null when a selected client has no SORID yet. No request
                    // is built then, so a false return lets it be retried later.
                    HashMap<String, String> data = parseData(dynamicScreenItem, formFields);
                    if (data == null) {
                        return null;
                    }
                    createRequest.setData(data);

                    return createRequest;
                }
            });

            // Execution is synchronous, so the response handler has run before this method returns
            // true.
            if (createDynamicItemRequest != null) {
                // Send the request synchronously, handling the response with the creation response handler
                serverRequestUtil.init(DatabaseHelper.getInstance().getApplicationContext(), dynamicItemCreateResponseHandler, null, HTTPExecutionMode.SYNCHRONOUS);
                serverRequestUtil.createDynamicScreenItem(createDynamicItemRequest);
            } else {
                return false;
            }
        }

        return true;
    }

    /**
     * Helper method to create a DynamicScreenIDs instance
     *
     * @param dynamicScreenID the screen id
     * @return A new DynamicScreenIDs instance
     */
    private DynamicScreenIDs getDynamicScreenIDs(String dynamicScreenID) {

        return new DynamicScreenIDs(dynamicScreenID);
    }

    /**
     * Uploads the dynamic screen item as a modify i.e. Upload the DynamicScreenItem data so that
     * it updates the Server instance of the object it represents.
     *
     * @param sorID             The SORID of the DynamicScreenItem
     * @param dynamicScreenItem The dynamic screen item to be uploaded
     * @param arguments         The arguments stored with the upload request
     * @return True means the request was sent, false means it was not
     */
    @Override
    protected boolean performUploadModify(final String sorID, final DynamicScreenItem dynamicScreenItem, final HashMap<String, String> arguments) {

        // The update response may carry a new dynamicScreenDataID. If it does, the item's SORID is
        // replaced and saved. If the key is absent, nothing is changed.
        ServerResponse dynamicItemUpdateResponseHandler = result -> Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws Exception {
                JSONObject resultJSON = result.getJsonResponse();
                if (resultJSON.has("dynamicScreenDataID")) {
                    String newSORID = resultJSON.get("dynamicScreenDataID").toString();

                    dynamicScreenItem.setSORID(newSORID);
                    DynamicScreenItemDao.getInstance().update(dynamicScreenItem);
                }

            }
        });

        final DynamicScreenItemRelatableDao dynamicScreenItemRelatableDao = DynamicScreenItemRelatableDao.getInstance();

        DynamicScreenItemRelatable relatable = Transaction.get(new Transaction.Getter<DynamicScreenItemRelatable>() {
            @Override
            public DynamicScreenItemRelatable get() throws SQLException {
                return dynamicScreenItemRelatableDao.getRelatable(dynamicScreenItem.getRelatableID(), dynamicScreenItem.getRelatedType());
            }
        });

        // As with create, the modify is not sent until the parent relatable has a SORID.
        if (relatable.getSORID() == null) {
            return false;
        } else {
            JSONUpdateDynamicScreenItemRequest updateDynamicItemRequest = Transaction.get(new Transaction.Getter<JSONUpdateDynamicScreenItemRequest>() {
                @Override
                public JSONUpdateDynamicScreenItemRequest get() throws SQLException {
                    DynamicScreenItemRelatable relatable = dynamicScreenItemRelatableDao.getRelatable(dynamicScreenItem.getRelatableID(), dynamicScreenItem.getRelatedType());

                    JSONUpdateDynamicScreenItemRequest updateRequest = new JSONUpdateDynamicScreenItemRequest();

                    // For a User relatable, use the related ID stored with the upload request
                    if (relatable instanceof User && arguments.get(RELATED_ID) != null) {
                        updateRequest.setRelatedID(arguments.get(RELATED_ID));
                    } else {
                        updateRequest.setRelatedID(relatable.getSORID());
                    }

                    updateRequest.setRelatedType(dynamicScreenItem.getRelatedType().toString());
                    updateRequest.setScreenID(dynamicScreenItem.getScreenID());
                    updateRequest.setDynamicScreenDataID(dynamicScreenItem.getDynamicScreenDataID());
                    updateRequest.setMetaData(dynamicScreenItem.getMetaData());

                    String dynamicScreenID = dynamicScreenItem.getScreenID();
                    String editDynamicScreenID = getDynamicScreenIDs(dynamicScreenID).getEditScreenID();
                    // The field definitions are taken from the edit screen that belongs to the
                    // item's screen ID.
                    DynamicScreen createDynamicScreen = DynamicScreenDao.getInstance().readByScreenID(editDynamicScreenID);

                    Type formFieldType = new TypeToken<List<FormField>>() {
                    }.getType();

                    List<FormField> formFields = new Gson().fromJson(createDynamicScreen.getFields(), formFieldType);

                    HashMap<String, String> data = parseData(dynamicScreenItem, formFields);
                    if (data == null) {
                        return null;
                    }
                    updateRequest.setData(data);

                    return updateRequest;
                }
            });

            // Execution is synchronous, so any SORID change from the response has been saved
            // before this method returns true.
            if (updateDynamicItemRequest != null) {
                // Send the request synchronously, storing any returned dynamicScreenDataID as the item's SORID
                serverRequestUtil.init(DatabaseHelper.getInstance().getApplicationContext(), dynamicItemUpdateResponseHandler, null, HTTPExecutionMode.SYNCHRONOUS);
                serverRequestUtil.updateDynamicScreenItem(updateDynamicItemRequest);
            } else {
                return false;
            }
        }

        return true;
    }

    /**
     * Parse the stored values and convert to upload format
     *
     * @param dynamicScreenItem The dynamic screen item object to upload
     * @param fields            Field list to check if any of the fields are of type 'clientselect'
     * @return The hashmap with any client IDs replaced with SORIDs
     * @throws SQLException Throws exception if cant read any Client/ClientRelatable objects
     */
    private HashMap<String, String> parseData(DynamicScreenItem dynamicScreenItem, List<FormField> fields) throws SQLException {
        // check if there are any 'clientselect' values and get the appropriate SOR_ID for upload
        HashMap<String, String> data = new HashMap<>(dynamicScreenItem.getValues());
        for (FormField field : fields) {
            String id = field.getFieldID();
            // For "clientselect" fields the stored value is the local client internal ID as a
            // decimal string. It is swapped for that client's SORID, for example "42" becomes the
            // SORID of client 42. An empty or missing value is sent as "".
            if (field.getFieldType().equals("clientselect")) {
                String clientID = data.get(id);
                if (!StringUtil.isNullOrEmpty(clientID)) {
                    // Long.parseLong throws NumberFormatException if the stored value is not
                    // numeric.
                    Client client = ClientDao.getInstance().read(Long.parseLong(clientID));
                    if (client.getSORID() == null) {
                        // The client has no SORID yet, so no data can be built
                        return null;
                    }
                    data.put(id, client.getSORID());
                } else {
                    data.put(id, "");
                }
            } else {
                // All other field types are formatted by DynamicScreenLoader. A field with no
                // stored value passes null to it.
                data.put(id, DynamicScreenLoader.formatCustomDataForUpload(data.get(id), field));
            }
        }

        return data;
    }

    /**
     * Uploads the removal of a dynamic screen item.
     *
     * @param sorID     The SORID of the item to be removed.
     * @param arguments Any additional arguments required by the upload method.
     */
    @Override
    protected void performUploadRemove(final String sorID, HashMap<String, String> arguments) {

        // Every value comes from the sorID and the arguments captured at queue time. Nothing is
        // read from the local database, so this still works after the item has been deleted.
        JSONDeleteDynamicScreenItemRequest deleteRequest = new JSONDeleteDynamicScreenItemRequest();
        deleteRequest.setDynamicScreenDataID(sorID);
        deleteRequest.setScreenID(arguments.get(SCREEN_ID));
        deleteRequest.setRelatedID(arguments.get(RELATED_ID));
        deleteRequest.setRelatedType(arguments.get(RELATED_TYPE));

        // The delete response is ignored.
        serverRequestUtil.init(DatabaseHelper.getInstance().getApplicationContext(), NOTHING_TO_DO, null, HTTPExecutionMode.SYNCHRONOUS);
        serverRequestUtil.deleteDynamicScreenItem(deleteRequest);
    }

    private static final String DYNAMIC_ITEM_ID = "dynamicScreenDataID";
    private static final String SCREEN_ID = "screenID";
    private static final String RELATED_ID = "relatedID";
    private static final String RELATED_TYPE = "relatedType";

}
