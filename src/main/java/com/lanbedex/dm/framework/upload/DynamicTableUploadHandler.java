package com.lanbedex.dm.framework.upload;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.data.DynamicScreenLoader;
import com.lanbedex.dm.framework.db.DatabaseHelper;
import com.lanbedex.dm.framework.db.DynamicData;
import com.lanbedex.dm.framework.db.DynamicScreen;
import com.lanbedex.dm.framework.db.DynamicScreenDao;
import com.lanbedex.dm.framework.db.DynamicTableData;
import com.lanbedex.dm.framework.db.DynamicTableDataDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.UploadRequest;
import com.lanbedex.dm.framework.db.relatables.DynamicDataRelatable;
import com.lanbedex.dm.framework.db.relatables.DynamicDataRelatableDao;
import com.lanbedex.dm.framework.dynamic.User;
import com.lanbedex.dm.framework.json.JSONUpdateDynamicTableRequest;
import com.lanbedex.dm.framework.models.FormField;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * Upload handler for DynamicTableData. Only modify uploads are implemented here. Each one sends
 * the relatable's dynamic data values for the fields defined on the table's screen.
 */
public final class DynamicTableUploadHandler extends BaseUploadHandler<DynamicTableData> {

    /**
     * Set by init() or lazily by getInstance(). createUploadRequest reads it directly, so a
     * handler must exist first.
     */
    private static UploadHandler instance;

    @Inject
    BaseServerRequestUtil serverRequestUtil;

    public DynamicTableUploadHandler() {
        super(DynamicTableDataDao.getInstance());
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
    }

    /**
     * Initialises the UploadHandler by creating the private static instance.
     */
    @SuppressWarnings("unused")
    public static void init() {
        instance = new DynamicTableUploadHandler();
    }

    /**
     * Returns the instance of the UploadHandler. If it has not explicitly been initialised then it is initialised to a new instance here.
     *
     * @return The singleton instance of this handler.
     */
    public static UploadHandler getInstance() {
        // The lazy creation is not synchronised.
        if (instance == null) {
            instance = new DynamicTableUploadHandler();
        }
        return instance;
    }

    /**
     * Creates a dynamic table data upload request
     *
     * @param newDynamicTable The dynamic table object to create upload requests for
     * @param uploadHandlerGroup   The {@link UploadHandlerGroup group} to add the upload request to
     * @param lanbedexSharedPreferences       Used to decide whether or not to release the upload request
     * @throws SQLException Passes up any SQLException that occurs
     */
    public static void createUploadRequest(final DynamicTableData newDynamicTable, UploadHandlerGroup uploadHandlerGroup, LanbedexSharedPreferences lanbedexSharedPreferences) throws SQLException {
        final List<UploadRequestDetails> uploadRequestDetailsList = new ArrayList<>();
        // Table data is always queued as a modify, with a null SORID argument, because the table
        // has no server ID of its own.
        uploadRequestDetailsList.add(new UploadRequestDetails(instance, newDynamicTable.getInternalID(), null, UploadAction.OBJECT_MODIFIED, 100L));

        DynamicDataRelatable relatable = Transaction.get(new Transaction.Getter<DynamicDataRelatable>() {

            @Override
            public DynamicDataRelatable get() throws Exception {
                return DynamicDataRelatableDao.getInstance().getRelatable(newDynamicTable.getRelatableID(), newDynamicTable.getRelatedType());
            }
        });

        HashMap<String, String> uploadArguments = new HashMap<>();
        // Pre populate arguments in case relatable is a User
        uploadArguments.put(RELATABLE_SOR_ID, relatable.getSORID());

        Uploader.createUploadRequests(uploadRequestDetailsList, uploadHandlerGroup, !lanbedexSharedPreferences.isManualUpload(), uploadArguments);
    }

    /**
     * Returns the name of the object, in English.
     *
     * @return The object name
     */
    @Override
    public String getName() {
        return "DynamicTableData";
    }

    /**
     * Returns the localised description of the dynamic table data upload request
     *
     * @param uploadRequest The upload request to provide the description of
     * @return The localised String description of the upload request
     */
    @Override
    public String getLocalisedName(final UploadRequest uploadRequest) {

        return Transaction.get(new Transaction.Getter<String>() {

            @Override
            public String get() throws Exception {

                DynamicTableData newDynamicTable = DynamicTableDataDao.getInstance().read(uploadRequest.getObjectInternalID());

                return DynamicScreenDao.getInstance().readByScreenID(newDynamicTable.getScreenID()).getViewScreenTitle();
            }
        });
    }

    /**
     * Returns the error title, which is the localised name of the upload request.
     *
     * @param uploadRequest The upload request to get the title for
     * @return The title
     */
    @Override
    public String getErrorTitle(UploadRequest uploadRequest) {

        return getLocalisedName(uploadRequest);
    }

    /**
     * Returns the description of the Error that occurred.
     *
     * @param uploadRequest The upload request to get the error description for
     * @return The error description
     */
    @Override
    public String getErrorDescription(UploadRequest uploadRequest) {

        // This handler always supplies an empty error description.
        return "";
    }

    /**
     * Uploads the dynamic table data as a modify i.e. Upload the DynamicTable data so that it updates the Server instance of the object it represents.
     *
     * @param sorID             The SORID of the DynamicTable
     * @param dynamicTableData The dynamic table data to be uploaded
     * @param arguments         The arguments stored with the upload request
     * @return True means the request was sent, false means it was not
     */
    @Override
    protected boolean performUploadModify(final String sorID, final DynamicTableData dynamicTableData, final HashMap<String, String> arguments) {

        DynamicDataRelatable relatable = Transaction.get(new Transaction.Getter<DynamicDataRelatable>() {
            @Override
            public DynamicDataRelatable get() throws SQLException {
                return DynamicDataRelatableDao.getInstance().getRelatable(dynamicTableData.getRelatableID(), dynamicTableData.getRelatedType());
            }
        });

        // Nothing is sent until the relatable exists on the server with a SORID.
        if (relatable.getSORID() == null) {
            return false;
        } else {
            JSONUpdateDynamicTableRequest updateTableRequest = Transaction.get(new Transaction.Getter<JSONUpdateDynamicTableRequest>() {
                @Override
                public JSONUpdateDynamicTableRequest get() throws SQLException {
                    HashMap<String, String> updatedFields = new HashMap<>();

                    // Values are read from the relatable's dynamic data, not from the
                    // DynamicTableData row itself.
                    List<DynamicData> dynamicDataList = relatable.getDynamicData();

                    DynamicScreen dynamicScreen = DynamicScreenDao.getInstance().readByScreenID(dynamicTableData.getScreenID());

                    Type formFieldType = new TypeToken<List<FormField>>(){}.getType();
                    List<FormField> fields = new Gson().fromJson(dynamicScreen.getFields(), formFieldType);

                    // Format the stored values of the fields defined on the screen
                    for (FormField field : fields) {
                        for (DynamicData dynamicData : dynamicDataList) {
                            final String fieldID = dynamicData.getFieldID();

                            if (field.getFieldID().equals(fieldID))
                                updatedFields.put(fieldID, DynamicScreenLoader.formatCustomDataForUpload(dynamicData.getValue(),field));  // key = fieldID, value = formatted data
                        }
                    }

                    String targetId = relatable.getSORID();

                    // For a User relatable, use the relatable SORID stored with the upload request if present
                    if (relatable instanceof User && arguments.get(RELATABLE_SOR_ID) != null) {
                        targetId = arguments.get(RELATABLE_SOR_ID);
                    }

                    return new JSONUpdateDynamicTableRequest(targetId, relatable.getDynamicDataRelatableType().toString(), dynamicScreen.getScreenID(), updatedFields);
                }
            });

            if (updateTableRequest != null) {
                // Send the request synchronously; the response needs no handling
                serverRequestUtil.init(DatabaseHelper.getInstance().getApplicationContext(), NOTHING_TO_DO, null, HTTPExecutionMode.SYNCHRONOUS);
                serverRequestUtil.sendUpdateDynamicTableRequest(updateTableRequest);
            } else {
                return false;
            }
        }

        return true;
    }

    private static final String RELATABLE_SOR_ID = "relatableSorID";
    private static final String DYNAMIC_ITEM_ID = "dynamicScreenDataID";
    private static final String SCREEN_ID = "screenID";
    private static final String RELATED_ID = "relatedID";
    private static final String RELATED_TYPE = "relatedType";

}
