/*
 * Persists one assessment record with ORMLite and exposes it to the upload, dynamic-data and XForm
 * layers. The linked form instance and assessment type are stored by id and refreshed through
 * their DAO singletons on each getter call. The parent is kept as an id plus a type and resolved
 * through AssessmentRelatableDao. Client lists come from the dynamic-data rows attached to this
 * instance: listAssessmentClients parses the JSON stored under one field, and getAssessedClients
 * loads and formats those clients. The client and dynamic-data reads run inside Transaction.run or
 * Transaction.get.
 */
package com.lanbedex.dm.framework.db;

import com.lanbedex.dm.framework.adapters.SelectedItem;
import com.lanbedex.dm.framework.data.XFormRelatable;
import com.lanbedex.dm.framework.db.relatables.AssessmentRelatable;
import com.lanbedex.dm.framework.db.relatables.AssessmentRelatableDao;
import com.lanbedex.dm.framework.db.relatables.ClientRelatable;
import com.lanbedex.dm.framework.db.relatables.DynamicDataRelatable;
import com.lanbedex.dm.framework.ui.viewmodels.XFormInstance;
import com.lanbedex.dm.framework.ui.viewmodels.XFormType;
import com.lanbedex.dm.framework.upload.Uploadable;
import com.lanbedex.dm.framework.utils.ClientUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.lang.reflect.Type;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

@DatabaseTable(tableName = "AssessmentInstance")
public final class AssessmentInstance extends LogicallyDeletable implements Uploadable, DynamicDataRelatable, XFormInstance {

    /**
     * Column names shared with AssessmentInstanceDao, whose queries filter on the parent id and
     * SOR id and sort on creation time.
     */
    public static final String COLUMN_NAME_PARENT_INTERNAL_ID = "parentInternalID";
    public static final String COLUMN_NAME_CREATED_DATE_TIME = "createdDateTime";
    public static final String COLUMN_NAME_SOR_ASSESSMENT_INSTANCE_ID = "sorAssessmentInstanceID";

    @DatabaseField(generatedId = true)
    private long internalAssessmentInstanceID;

    /**
     * Foreign column: only the linked row's id is stored, so this object holds little more than
     * that id until getFormInstance refreshes it.
     */
    @DatabaseField(canBeNull = false, foreign = true)
    private FormInstance formInstance;

    @DatabaseField(canBeNull = false)
    private String username;

    @DatabaseField(canBeNull = false, foreign = true)
    private AssessmentType assessmentType;

    /**
     * The parent can be any AssessmentRelatable, so it is stored as an id plus a type.
     * setAssessmentRelatable writes both together, and they must stay in step.
     */
    @DatabaseField(canBeNull = false)
    private long parentInternalID;

    @DatabaseField(canBeNull = false)
    private AssessmentRelatable.RELATABLE_TYPE parentType;

    /**
     * Nullable SOR id, read and written through getSORID and setSORID and looked up by
     * AssessmentInstanceDao.readAtMostOneBySORID.
     */
    @DatabaseField
    private String sorAssessmentInstanceID;

    @DatabaseField(canBeNull = false)
    private boolean editable;

    @DatabaseField(canBeNull = false)
    private Date createdDateTime;

    /**
     * Kept as a String, not a Date like createdDateTime, so it is stored and returned exactly as
     * set.
     */
    @DatabaseField
    private String completedDateTime;

    @DatabaseField(columnName = "canDelete")
    private boolean canDelete;

    @DatabaseField(columnName = "canComplete")
    private boolean canComplete;

    @DatabaseField(columnName = "status")
    private String status;

    @DatabaseField(columnName = "localisedStatus")
    private String localisedStatus;

    @DatabaseField(columnName = "originalData")
    private String originalData;

    @DatabaseField(columnName = "completedBy")
    private String completedBy;

    @DatabaseField(columnName = "completedByFullName")
    private String completedByFullName;

    @DatabaseField(columnName = "createdByFullName")
    private String createdByFullName;

    /**
     * Stored as a serialized blob via DataType.SERIALIZABLE. This data type needs a Serializable
     * declared type, which HashMap is and Map is not.
     */
    @DatabaseField(columnName = "temporaryCustomData", dataType = DataType.SERIALIZABLE)
    private HashMap<String, String> temporaryCustomData;

    /**
     * Not a database column, so it lives only in memory and starts null on every instance loaded
     * from the table.
     */
    private JSONObject prepopulatedExternalData = null;

    @Override
    public long getInternalID() {
        return internalAssessmentInstanceID;
    }

    @Override
    public boolean isEditable() {
        return editable;
    }

    @Override
    public String getReference() {
        return null;
    }

    public Date getCreatedDateTime() {
        return createdDateTime;
    }

    public void setCreatedDateTime(Date createdDateTime) {
        this.createdDateTime = createdDateTime;
    }

    @Override
    public String getCompletedDateTime() {
        return completedDateTime;
    }

    public void setCompletedDateTime(String completedDateTime) {
        this.completedDateTime = completedDateTime;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Refreshes the foreign FormInstance from the database on every call before returning it, so
     * callers get its full current columns; this refresh runs outside any Transaction.
     */
    @Override
    public FormInstance getFormInstance() throws SQLException {
        FormInstanceDao.getInstance().refresh(formInstance);
        return formInstance;
    }

    @Override
    public void setFormInstance(FormInstance formInstance) {
        this.formInstance = formInstance;
    }

    /**
     * Same refresh-then-return pattern as getFormInstance, using AssessmentTypeDao.
     */
    public AssessmentType getAssessmentType() throws SQLException {
        AssessmentTypeDao.getInstance().refresh(assessmentType);
        return assessmentType;
    }

    public void setAssessmentType(AssessmentType assessmentType) {
        this.assessmentType = assessmentType;
    }

    @Override
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * Builds one display string from the clients chosen in the FIELD_ABOUT_ID dynamic-data field,
     * ordered by ClientUtil.sortClientsByAge. Items for which readAtMostOne returns null are
     * dropped; for example, three selected items of which one has no stored client give a string
     * built from two clients. Returns the empty string when none resolve.
     */
    public String getAssessedClients() {

        final List<SelectedItem> selectedItems = listAssessmentClients(AssessmentType.FIELD_ABOUT_ID);
        final List<Client> clients = new ArrayList<>();

        final ClientDao clientDao = ClientDao.getInstance();

        // The lookups run inside one Transaction.run and fill the enclosing clients list, which is
        // sorted once run returns.
        Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws Exception {
                for (SelectedItem selectedItem : selectedItems) {
                    Client client = clientDao.readAtMostOne(selectedItem);
                    if(client!=null){
                        clients.add(client);
                    }
                }
            }
        });
        ClientUtil.sortClientsByAge(clients);

        return clients.size() > 0 ? ClientUtil.getClientListString(clients) : "";
    }

    /**
     * Returns the CLIENT-type SelectedItems stored as a JSON array in the first dynamic-data row
     * whose fieldID equals the argument. Other item types are skipped, and an empty list comes
     * back when no row matches or the matching value is null or empty.
     */
    public List<SelectedItem> listAssessmentClients(final String fieldID) {

        final List<SelectedItem> selectedItems = new ArrayList<>();

        Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws SQLException {

                List<DynamicData> dynamicDatas = getDynamicData();

                for (DynamicData dynamicData : dynamicDatas) {
                    if (dynamicData.getFieldID().equals(fieldID)) {
                        String selectedItemsJson = dynamicData.getValue();
                        if (!StringUtil.isNullOrEmpty(selectedItemsJson)) {
                            Gson gson = new Gson();

                            // TypeToken keeps the generic List<SelectedItem> type, so Gson builds
                            // SelectedItem objects instead of generic maps.
                            Type type = new TypeToken<List<SelectedItem>>() {
                            }.getType();
                            List<SelectedItem> parsedItems = gson.fromJson(selectedItemsJson, type);
                            for (SelectedItem selectedItem : parsedItems) {
                                if (selectedItem.getType().equals(SelectedItem.Type.CLIENT)) {
                                    selectedItems.add(selectedItem);
                                }
                            }
                        }
                        // Stops at the first matching row even when its value was empty, so a
                        // later row with the same fieldID is never read.
                        break;
                    }
                }
            }
        });
        return selectedItems;
    }

    @Override
    public String getSORID() {
        return sorAssessmentInstanceID;
    }

    @Override
    public void setSORID(String id) {
        sorAssessmentInstanceID = id;
    }

    /**
     * Looks the parent up from parentInternalID and parentType on each call; nothing is cached.
     */
    public AssessmentRelatable getAssessmentRelatable() throws SQLException {
        return AssessmentRelatableDao.getInstance().getAssessmentRelatable(parentInternalID, parentType);

    }

    /**
     * Copies the parent's id and type rather than keeping the object, so the parent must already
     * have its internal id when this is called.
     */
    public void setAssessmentRelatable(AssessmentRelatable assessmentRelatable) {
        parentInternalID = assessmentRelatable.getInternalID();
        parentType = assessmentRelatable.getAssessmentRelatableType();
    }

    @Override
    public RelatableType getDynamicDataRelatableType() {
        return RelatableType.ASSESSMENT;
    }

    /**
     * Reads the attached rows fresh from DynamicDataDAO on every call; listAssessmentClients
     * relies on this to see current values.
     */
    @Override
    public List<DynamicData> getDynamicData() {
        return Transaction.get(new Transaction.Getter<List<DynamicData>>() {

            @Override
            public List<DynamicData> get() throws Exception {
                return DynamicDataDAO.getInstance().listByRelatable(AssessmentInstance.this);
            }
        });
    }

    /**
     * Always true, because dynamic data is not cached here but read on demand by getDynamicData.
     */
    @Override
    public boolean isCustomDataLoaded() {
        return true;
    }

    @Override
    public ClientRelatable getClientRelatable() {
        return null;
    }

    /**
     * Returns the negated editable flag, so isReadOnly is always the opposite of isEditable.
     */
    @Override
    public boolean isReadOnly() {
        return !isEditable();
    }

    @Override
    public boolean isCanDelete() {
        return canDelete;
    }

    @Override
    public void update() throws SQLException {

    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    @Override
    public boolean isCanComplete() {
        return canComplete;
    }

    public void setCanComplete(boolean canComplete) {
        this.canComplete = canComplete;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLocalisedStatus() {
        return localisedStatus;
    }

    public void setLocalisedStatus(String localisedStatus) {
        this.localisedStatus = localisedStatus;
    }

    public String getOriginalData() {
        return originalData;
    }

    public void setOriginalData(String originalData) {
        this.originalData = originalData;
    }

    public String getCompletedBy() {
        return completedBy;
    }

    public void setCompletedBy(String completedBy) {
        this.completedBy = completedBy;
    }

    public String getCompletedByFullName() {
        return completedByFullName;
    }

    public void setCompletedByFullName(String completedByFullName) {
        this.completedByFullName = completedByFullName;
    }

    public String getCreatedByFullName() {
        return createdByFullName;
    }

    public void setCreatedByFullName(String createdByFullName) {
        this.createdByFullName = createdByFullName;
    }

    @Override
    public HashMap<String, String> getTemporaryCustomData() {
        return temporaryCustomData;
    }

    @Override
    public void setTemporaryCustomData(HashMap<String, String> temporaryCustomData) {
        this.temporaryCustomData = temporaryCustomData;
    }

    /**
     * Wraps getAssessmentRelatable in Transaction.get, so this override, which declares no checked
     * exception, can call a method that throws SQLException.
     */
    @Override
    public XFormRelatable getXFormRelatable() {

        return Transaction.get(new Transaction.Getter<XFormRelatable>() {

            @Override
            public XFormRelatable get() throws Exception {
                return getAssessmentRelatable();
            }
        });
    }

    @Override
    public XFormType getXFormType() {
        // Returned after the refresh done by getAssessmentType(), so all its fields are filled in.
        return Transaction.get(new Transaction.Getter<XFormType>() {
            @Override
            public XFormType get() throws Exception {
                return AssessmentInstance.this.getAssessmentType();
            }
        });
    }

    /**
     * Fixed type tag that marks this XFormInstance as an assessment.
     */
    @Override
    public String getType() {
        return "ASSESSMENT";
    }

    @Override
    public JSONObject getPrepopulatedExternalData() {
        return prepopulatedExternalData;
    }

    @Override
    public void setPrepopulatedExternalData(JSONObject prepopulatedExternalData) {
        this.prepopulatedExternalData = prepopulatedExternalData;
    }
}
