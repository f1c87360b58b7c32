/*
 * Stores one user's case form in ORMLite and shows it to list screens through FormInstanceListRow.
 * The row links to a framework FormInstance and a CaseFormType by foreign keys. Only their ids are
 * loaded with the row, so the getters refresh them from their DAOs before returning them. The raw
 * status code is stored as it is. updateStatus must run after status or type changes so that the
 * stored localisedStatus matches them. CitizenFormInstanceDao uses the column-name constants to
 * filter and order these rows.
 */
package com.lanbedex.citizenframeworklib.data.db;

import com.lanbedex.citizenframeworklib.forms.FormInstanceListRow;
import com.lanbedex.dm.framework.db.CaseFormType;
import com.lanbedex.dm.framework.db.CaseFormTypeDao;
import com.lanbedex.dm.framework.db.CodeLookupEntry;
import com.lanbedex.dm.framework.db.FormInstance;
import com.lanbedex.dm.framework.db.FormInstanceDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.relatables.FormRelatable;
import com.lanbedex.dm.framework.utils.CodeLookupCollection;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.Date;

@DatabaseTable
public class CitizenFormInstance implements FormInstanceListRow {

    /**
     * Most fields use ORMLite's default column name, which is the field name, so these strings
     * must keep matching the fields (for example "username" for username) or the DAO queries will
     * target missing columns.
     */
    public static final String COLUMN_NAME_SOR_CASE_FORM_INSTANCE_ID = "sorCaseFormInstanceID";
    public static final String COLUMN_NAME_USERNAME = "username";
    public static final String COLUMN_NAME_TYPE = "type";
    public static final String COLUMN_NAME_LOCAL_CHANGES = "localChanges";
    public static final String COLUMN_NAME_SAVED_VERSION_NUMBER = "savedVersionNumber";
    public static final String COLUMN_NAME_EDITABLE = "editable";
    public static final String COLUMN_NAME_PARENT_TYPE = "parentType";
    public static final String COLUMN_NAME_PARENT_INTERNAL_ID = "parentInternalID";
    public static final String COLUMN_NAME_CAN_DELETE = "canDelete";
    public static final String COLUMN_NAME_LAST_FORM_INDEX = "lastFormIndex";

    /**
     * Package-private because only the DAO needs it, to sort lists newest first.
     */
    static final String COLUMN_NAME_CREATED_DATE_TIME = "createdDateTime";

    /**
     * The annotation sets no tableName, so ORMLite takes the table name from this class; this
     * constant spells that name for code that needs it.
     */
    public static final String TABLE_NAME = "CitizenFormInstance";

    /**
     * Set by the database on insert and 0 before then.
     */
    @SuppressWarnings("unused")
    @DatabaseField(generatedId = true)
    private long internalID;

    @SuppressWarnings("unused")
    @DatabaseField
    private String status;

    /**
     * Persisted as well as derived, so it keeps the value from the last updateStatus or setter
     * call until one of them runs again.
     */
    @DatabaseField
    private String localisedStatus;

    @SuppressWarnings("unused")
    @DatabaseField
    private String type;

    @SuppressWarnings("unused")
    @DatabaseField
    private String localisedFormType;

    /**
     * -1 means no version number has been set yet.
     */
    @SuppressWarnings("unused")
    @DatabaseField(columnName = COLUMN_NAME_SAVED_VERSION_NUMBER)
    private int savedVersionNumber = -1;

    @SuppressWarnings("unused")
    @DatabaseField(columnName = COLUMN_NAME_CAN_DELETE)
    private boolean canDelete;

    @SuppressWarnings("unused")
    @DatabaseField(columnName = COLUMN_NAME_LOCAL_CHANGES)
    private boolean localChanges;

    @SuppressWarnings("unused")
    @DatabaseField(canBeNull = true)
    private String sorCaseFormInstanceID;

    /**
     * Stored with the parent's internal id below to point at the relatable that owns this form.
     */
    @SuppressWarnings("unused")
    @DatabaseField(canBeNull = true)
    private FormRelatable.RELATABLE_TYPE parentType;

    @SuppressWarnings("unused")
    @DatabaseField(canBeNull = true)
    private long parentInternalID;

    /**
     * Only the foreign id is stored and loaded here; getFormInstance refreshes the rest.
     */
    @SuppressWarnings({"unused", "InstanceVariableMayNotBeInitializedByReadObject"})
    @DatabaseField(canBeNull = false, foreign = true)
    private FormInstance formInstance;

    @SuppressWarnings({"unused", "InstanceVariableMayNotBeInitializedByReadObject"})
    @DatabaseField(canBeNull = false, foreign = true)
    private CaseFormType caseFormType;

    @SuppressWarnings("unused")
    @DatabaseField(canBeNull = false)
    private String username;

    @SuppressWarnings("unused")
    @DatabaseField(canBeNull = false)
    private boolean editable;

    /**
     * Required on insert; getOrderDate returns it and the DAO sorts by it.
     */
    @SuppressWarnings("unused")
    @DatabaseField(canBeNull = false)
    private Date createdDateTime;

    @SuppressWarnings("unused")
    @DatabaseField
    private String lastFormIndex;

    public String getSORCaseFormInstanceID() {
        return sorCaseFormInstanceID;
    }

    /**
     * Sets the same value that getSORID returns.
     */
    public void setSORCaseFormInstanceID(String sorSessionID) {
        this.sorCaseFormInstanceID = sorSessionID;
    }

    public boolean isEditable() {
        return editable;
    }

    /**
     * The value is stored as editable without change; the DAO treats editable true as in progress
     * and deletes rows where it is false.
     */
    public void setEditable(boolean completed) {
        this.editable = completed;
    }

    public Date getCreatedDateTime() {
        return createdDateTime;
    }

    public void setCreatedDateTime(Date createdDateTime) {
        this.createdDateTime = createdDateTime;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Refreshing re-reads the row by id on every call, which costs a query, so call this once and
     * keep the result when reading many fields.
     */
    public FormInstance getFormInstance() throws SQLException {

        FormInstanceDao.getInstance().refresh(formInstance);

        return formInstance;
    }

    public void setFormInstance(FormInstance formInstance) {
        this.formInstance = formInstance;
    }

    /**
     * Same refresh-by-id pattern as getFormInstance, for the case form type.
     */
    public CaseFormType getCaseFormType() throws SQLException {

        CaseFormTypeDao.getInstance().refresh(caseFormType);

        return caseFormType;
    }

    public void setCaseFormType(CaseFormType caseFormType) {
        this.caseFormType = caseFormType;
    }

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

    @SuppressWarnings("unused")
    public void setLocalisedStatus(String localisedStatus) {
        this.localisedStatus = localisedStatus;
    }

    @Override
    public long getInternalID() {
        return internalID;
    }

    /**
     * List screens order rows by creation time.
     */
    @Override
    public Date getOrderDate() {
        return createdDateTime;
    }

    @Override
    public String getReference() {
        // Returns null for every row of this type.
        return null;
    }

    @Override
    public String getLocalisedType() {
        return localisedFormType;
    }

    @Override
    public String getLocalisedStatus() {
        return localisedStatus;
    }

    /**
     * An empty or null status clears the localised value. Otherwise type picks the lookup entity,
     * so type must be non-null here: a switch on a null String throws NullPointerException. For
     * example, type "APPLICATION" with status "X" looks up "X" in "DMApplicationStatus". A type
     * outside the three cases passes a null entity name.
     */
    public void updateStatus() {

        if (StringUtil.isNullOrEmpty(status)) {
            localisedStatus = null;
        } else {

            String entityName;

            //noinspection IfCanBeSwitch,WeakerAccess
            switch (type) {
                case "REPORT":
                    entityName = "DMReportStatus";
                    break;
                case "APPLICATION":
                    entityName = "DMApplicationStatus";
                    break;
                case "FORM":
                    entityName = "DMFormStatus";
                    break;
                default:
                    entityName = null;
            }

            CodeLookupEntry entry = CodeLookupCollection.getInstance().get(entityName, status);
            // With no matching entry the localised status becomes null rather than keeping the raw
            // code.
            localisedStatus = entry != null ? entry.getValue() : null;
        }
    }

    @Override
    public String getSummary() {

        // Runs the read through Transaction.get, because getFormInstance queries the database and
        // can throw SQLException, which the Getter's get method is allowed to throw.
        return Transaction.get(new Transaction.Getter<String>() {
            @Override
            public String get() throws Exception {
                return getFormInstance().getSummary();
            }
        });
    }

    public void setLocalisedFormType(String localisedFormType) {
        this.localisedFormType = localisedFormType;
    }

    @Override
    public boolean canDelete() {
        return canDelete;
    }

    public int getSavedVersionNumber() {
        return savedVersionNumber;
    }

    public void setSavedVersionNumber(int savedVersionNumber) {
        this.savedVersionNumber = savedVersionNumber;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public boolean hasLocalChanges() {
        return localChanges;
    }

    public void setLocalChanges(boolean localChanges) {
        this.localChanges = localChanges;
    }

    /**
     * Returns the same value as getSORCaseFormInstanceID.
     */
    @Override
    public String getSORID() {
        return sorCaseFormInstanceID;
    }

    public String getLastFormIndex() {
        return lastFormIndex;
    }

    /**
     * The page index passed in is stored as lastFormIndex.
     */
    public void setLastFormIndex(String pageIndex) {
        this.lastFormIndex = pageIndex;
    }
}
