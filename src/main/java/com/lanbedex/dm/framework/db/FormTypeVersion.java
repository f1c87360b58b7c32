/*
 * ORMLite entity for one numbered version of a form type, holding its path, PDF availability,
 * trigger support flag and an optional definition reference. getFormType refreshes the foreign
 * form type through FormTypeDao unless inMemory is set, and FormInstance relies on that when
 * building its data directory.
 */
package com.lanbedex.dm.framework.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;

@DatabaseTable
public final class FormTypeVersion {

    @DatabaseField(generatedId = true)
    private long internalFormTypeVersionID;
    @DatabaseField(canBeNull = false)
    private String formTypePath;
    @DatabaseField(canBeNull = false)
    private int formTypeVersionNumber;
    @DatabaseField(canBeNull = false)
    private boolean pdfFormAvailable;
    /**
     * Java name differs from the stored column name triggerSupportModeEnabled.
     */
    @DatabaseField(columnName = "triggerSupportModeEnabled")
    private boolean triggerSupportEnabled;
    /**
     * Required link; as a foreign field ORMLite stores it in the column formType_id, the name
     * COLUMN_NAME_FORM_TYPE uses in queries.
     */
    @DatabaseField(canBeNull = false, foreign = true)
    private FormType formType;
    @DatabaseField
    private String definitionReference;

    /**
     * Not persisted; true makes getFormType return formType as set, without a refresh.
     */
    private boolean inMemory = false;

    /**
     * Column names used by FormTypeVersionDao to filter by form type and version number.
     */
    static final String COLUMN_NAME_FORM_TYPE = "formType_id";
    static final String COLUMN_NAME_FORM_TYPE_VERSION_NUMBER = "formTypeVersionNumber";

    public void setInternalFormTypeVersionID(long internalFormTypeVersionID) {
        this.internalFormTypeVersionID = internalFormTypeVersionID;
    }

    public void setFormType(FormType formType) {
        this.formType = formType;
    }

    public void setFormTypeVersionNumber(int formTypeVersionNumber) {
        this.formTypeVersionNumber = formTypeVersionNumber;
    }

    public void setFormTypePath(String formTypePath) {
        this.formTypePath = formTypePath;
    }

    public String getFormTypePath() {
        return formTypePath;
    }

    public FormType getFormType() throws SQLException {
        if (!inMemory)
            FormTypeDao.getInstance().refresh(formType);
        return formType;
    }
    public int getFormTypeVersionNumber() {
        return formTypeVersionNumber;
    }
    public boolean isPdfFormAvailable() {
        return pdfFormAvailable;
    }

    public void setPdfFormAvailable(boolean pdfFormAvailable) {
        this.pdfFormAvailable = pdfFormAvailable;
    }

    public void setInMemory(boolean inMemory) {
        this.inMemory = inMemory;
    }

    public void setDefinitionReference(String definitionReference) {
        this.definitionReference = definitionReference;
    }

    public String getDefinitionReference() {
        return definitionReference;
    }

    public boolean isTriggerSupportEnabled() {
        return triggerSupportEnabled;
    }

    public void setTriggerSupportEnabled(boolean triggerSupportEnabled) {
        this.triggerSupportEnabled = triggerSupportEnabled;
    }
}
