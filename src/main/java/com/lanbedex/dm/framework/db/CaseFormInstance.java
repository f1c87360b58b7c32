/*
 * Persists one filled-in case form as a row of the CaseFormInstance table through ORMLite
 * annotations, linking it to a FormInstance, a CaseFormType and a parent FormRelatable, and
 * presents it through the Uploadable, DynamicDataRelatable and XFormInstance interfaces. The two
 * foreign links are stored as IDs, and getFormInstance and getCaseFormType refresh them through
 * the FormInstanceDao and CaseFormTypeDao singletons, so those must be initialised before either
 * getter runs. The parent is kept as an internal ID plus a type, not a foreign key, and
 * FormRelatableDao resolves it on demand. The XFormInstance getters wrap the SQL-throwing calls in
 * Transaction.get.
 */
package com.lanbedex.dm.framework.db;

import com.lanbedex.dm.framework.data.XFormRelatable;
import com.lanbedex.dm.framework.db.relatables.ClientRelatable;
import com.lanbedex.dm.framework.db.relatables.DynamicDataRelatable;
import com.lanbedex.dm.framework.db.relatables.FormRelatable;
import com.lanbedex.dm.framework.db.relatables.FormRelatableDao;
import com.lanbedex.dm.framework.ui.viewmodels.XFormInstance;
import com.lanbedex.dm.framework.ui.viewmodels.XFormType;
import com.lanbedex.dm.framework.upload.Uploadable;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

@DatabaseTable(tableName = "CaseFormInstance")
public final class CaseFormInstance extends LogicallyDeletable implements Uploadable, DynamicDataRelatable,XFormInstance {
    /**
     * These names must equal the field names below, because ORMLite uses the field name as the
     * column name when no columnName is given, and CaseFormInstanceDao builds its where clauses
     * and ordering from these constants.
     */
    static final String COLUMN_NAME_CREATED_DATE_TIME = "createdDateTime";
    public static final String COLUMN_NAME_TYPE = "type";
    public static final String COLUMN_NAME_PARENT_TYPE = "parentType";
    public static final String COLUMN_NAME_PARENT_INTERNAL_ID = "parentInternalID";
    public static final String COLUMN_NAME_SOR_CASE_FORM_INSTANCE_ID = "sorCaseFormInstanceID";
    public static final String COLUMN_NAME_USERNAME = "username";
    public static final String COLUMN_NAME_EDITABLE = "editable";

    /**
     * ORMLite assigns this when the row is created, so an instance that has not been saved reports
     * 0 from getInternalID.
     */
    @DatabaseField(generatedId = true)
    private long internalCaseFormInstanceID;

    /**
     * Both setSORID and setSORCaseFormInstanceID write this one field, and
     * CaseFormInstanceDao.readAtMostOneBySORID looks rows up by it.
     */
    @DatabaseField(canBeNull = true)
    private String sorCaseFormInstanceID;

    @DatabaseField(canBeNull = false)
    private boolean editable;

    @DatabaseField(canBeNull = false)
    private java.util.Date createdDateTime;

    @DatabaseField(canBeNull = false)
    private String username;

    /**
     * As a foreign field only the referenced row's id is loaded with this row, which is why
     * getFormInstance refreshes it before returning.
     */
    @DatabaseField(canBeNull = false, foreign = true)
    private FormInstance formInstance;

    @DatabaseField(canBeNull = false, foreign = true)
    private CaseFormType caseFormType;

    // internal ID of the parent FormRelatable
    @DatabaseField(canBeNull = true)
    private long parentInternalID;

    /**
     * Together with parentInternalID this forms the pair that FormRelatableDao.getFormRelatable
     * resolves and that CaseFormInstanceDao.listAllByFormRelatable matches on.
     */
    @DatabaseField(canBeNull = true)
    private FormRelatable.RELATABLE_TYPE parentType;

    @DatabaseField
    private String type;

    @DatabaseField
    private String status;

    @DatabaseField(columnName = "localisedStatus")
    private String localisedStatus;

    @DatabaseField(columnName = "canDelete")
    private boolean canDelete;

    @DatabaseField(columnName = "canComplete")
    private boolean canComplete;

    @DatabaseField(columnName = "originalData")
    private String originalData;

    @DatabaseField(columnName = "completedDateTime")
    private String completedDateTime;

    @DatabaseField(columnName = "completedBy")
    private String completedBy;

    @DatabaseField(columnName = "completedByFullName")
    private String completedByFullName;

    @DatabaseField(columnName = "createdByFullName")
    private String createdByFullName;

    /**
     * SERIALIZABLE stores the whole map as serialized bytes in one column, so keys and values
     * cannot be queried individually and the concrete type must remain serializable.
     */
    @DatabaseField(columnName = "temporaryCustomData", dataType = DataType.SERIALIZABLE)
    private HashMap<String, String> temporaryCustomData;

    /**
     * This field has no database annotation, so it lives only on this in-memory object and is
     * absent from any copy read back from the table.
     */
    private JSONObject prepopulatedExternalData = null;

    @Override
    public long getInternalID() {
        return internalCaseFormInstanceID;
    }

    @Override
    public String getSORID() {
        return sorCaseFormInstanceID;
    }

    @Override
    public void setSORID(final String theSORID) {
        sorCaseFormInstanceID = theSORID;
    }

    public String getSORCaseFormInstanceID() {
        return sorCaseFormInstanceID;
    }

    public void setSORCaseFormInstanceID(String sorCaseFormInstanceID) {
        this.sorCaseFormInstanceID = sorCaseFormInstanceID;
    }

    @Override
    public boolean isEditable() {
        return editable;
    }

    @Override
    public void setEditable(final boolean theEditable) {
        editable = theEditable;
    }

    public java.util.Date getCreatedDateTime() {
        return createdDateTime;
    }

    public void setCreatedDateTime(java.util.Date createdDateTime) {
        this.createdDateTime = createdDateTime;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public void update() throws SQLException {
    }

    /**
     * The refresh issues a query on every call, so the returned object always has all of its
     * columns filled in, not just the id.
     */
    @Override
    public FormInstance getFormInstance() throws SQLException {
        // Refresh from the database before returning
        FormInstanceDao.getInstance().refresh(formInstance);
        return formInstance;
    }

    @Override
    public void setFormInstance(FormInstance formInstance) {
        this.formInstance = formInstance;
    }

    public CaseFormType getCaseFormType() throws SQLException {
        // Refresh from the database before returning
        CaseFormTypeDao.getInstance().refresh(caseFormType);
        return caseFormType;
    }

    public void setCaseFormType(CaseFormType caseFormType) {
        this.caseFormType = caseFormType;
    }

    /**
     * A null argument leaves the earlier parent in place. For example, if the parent was type X
     * with ID 4, calling this with null keeps 4 and X.
     */
    public void setFormRelatable(final FormRelatable theFormRelatable) {
        if (theFormRelatable != null) {
            parentInternalID = theFormRelatable.getInternalID();
            parentType = theFormRelatable.getFormRelatableType();
        }
    }

    /**
     * If no parent was ever set, this passes 0 and a null type to FormRelatableDao.
     */
    public FormRelatable getFormRelatable() throws SQLException {
        final FormRelatableDao aFormRelatableDao = FormRelatableDao.getInstance();
        return aFormRelatableDao.getFormRelatable(parentInternalID, parentType);
    }

    @Override
    public DynamicDataRelatable.RelatableType getDynamicDataRelatableType() {
        return DynamicDataRelatable.RelatableType.CASE_FORM;
    }

    /**
     * Transaction.get takes a Getter whose get may throw, so this interface method does not have
     * to declare SQLException from listByRelatable.
     */
    @Override
    public List<DynamicData> getDynamicData() {
        return Transaction.get(new Transaction.Getter<List<DynamicData>>() {
            @Override
            public List<DynamicData> get() throws Exception {
                return DynamicDataDAO.getInstance().listByRelatable(CaseFormInstance.this);
            }
        });
    }

    @Override
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    @Override
    public String getCompletedDateTime() {
        return completedDateTime;
    }

    public void setCompletedDateTime(String completedDateTime) {
        this.completedDateTime = completedDateTime;
    }

    @Override
    public boolean isCanDelete() {
        return canDelete;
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
    public void setTemporaryCustomData(final HashMap<String, String> theTemporaryCustomData) {
        temporaryCustomData = theTemporaryCustomData;
    }

    /*XFormInstance implementations*/

    @Override
    public XFormRelatable getXFormRelatable() {
        // Routes through getFormRelatable, so the same ID and type pair and the same
        // Transaction.get wrapping apply.
        return Transaction.get(new Transaction.Getter<XFormRelatable>() {
            @Override
            public XFormRelatable get() throws Exception {
                return CaseFormInstance.this.getFormRelatable();
            }
        });
    }

    @Override
    public XFormType getXFormType() {
        // Returned after the refresh done by getCaseFormType(), so all its fields are filled in.
        return Transaction.get(new Transaction.Getter<XFormType>() {
            @Override
            public XFormType get() throws Exception {
                return CaseFormInstance.this.getCaseFormType();
            }
        });
    }

    @Override
    public JSONObject getPrepopulatedExternalData() {
        return prepopulatedExternalData;
    }

    @Override
    public void setPrepopulatedExternalData(JSONObject theJSON) {
        prepopulatedExternalData = theJSON;
    }

    /**
     * These fixed answers report custom data as always loaded and the instance as never read-only,
     * with no client relatable and no reference.
     */
    @Override
    public boolean isCustomDataLoaded() {
        return true;
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }

    @Override
    public ClientRelatable getClientRelatable() {
        return null;
    }

    @Override
    public String getReference() {
        return null;
    }
}
