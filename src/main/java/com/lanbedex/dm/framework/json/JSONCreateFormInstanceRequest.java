/*
 * Request body for creating a form instance, with form type and version, related record, creator
 * and completion details, editability, summary, custom data and the form data itself. Most fields
 * have both a setter and a getter, so code that builds the request can read values back, but the
 * completion fields, custom data and type can only be set.
 */
package com.lanbedex.dm.framework.json;

import com.lanbedex.dm.framework.db.DynamicData;

import java.util.List;

public class JSONCreateFormInstanceRequest extends JSONFormInstanceRequest {

    private String caseFormTypeName;
    private String completedBy;
    private String completedByFullName;
    private String completedDateTime;
    private String createdByFullName;
    private String formDataDirName;
    private String formData;
    private String formTypeName;
    private int formTypeVersionNumber;
    private boolean editable;
    private String username;
    private String relatedID;
    private String relatedType;
    private JSONDateTime createdDateTime;
    private String summary;
    /**
     * Custom values are kept as a list of DynamicData entries, and no getter reads them back.
     */
    private List<DynamicData> customData;
    private String type;

    public void setCaseFormTypeName(String caseFormTypeName) {
        this.caseFormTypeName = caseFormTypeName;
    }

    public void setRelatedID(String relatedID) {
        this.relatedID = relatedID;
    }

    public void setRelatedType(String relatedType) {
        this.relatedType = relatedType;
    }

    public void setCreatedDateTime(JSONDateTime createdDateTime) {
        this.createdDateTime = createdDateTime;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setFormData(String formData) {
        // Null becomes an empty string, so getFormData never returns null once this setter has
        // run.
        this.formData = formData == null ? "" : formData;
    }

    public void setFormTypeName(String formTypeName) {
        this.formTypeName = formTypeName;
    }

    public void setFormTypeVersionNumber(int formTypeVersionNumber) {
        this.formTypeVersionNumber = formTypeVersionNumber;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getRelatedID() {
        return relatedID;
    }

    public String getRelatedType() {
        return relatedType;
    }

    public boolean isEditable() {
        return editable;
    }

    public JSONDateTime getCreatedDateTime() {
        return createdDateTime;
    }

    public String getCaseFormTypeName() {
        return caseFormTypeName;
    }

    public String getFormTypeName() {
        return formTypeName;
    }

    public int getFormTypeVersionNumber() {
        return formTypeVersionNumber;
    }

    public String getUsername() {
        return username;
    }

    public String getFormData() {
        return formData;
    }

    /**
     * The accessor pair is named FormDataDir, while the field it reads and writes is
     * formDataDirName.
     */
    public String getFormDataDir() {
        return formDataDirName;
    }

    public void setFormDataDir(String formDataDirName) {
        this.formDataDirName = formDataDirName;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setCustomData(List<DynamicData> customData) {
        this.customData = customData;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCompletedDateTime(String completedDateTime) {
        this.completedDateTime = completedDateTime;
    }

    public void setCompletedBy(String completedBy) {
        this.completedBy = completedBy;
    }

    public void setCompletedByFullName(String completedByFullName) {
        this.completedByFullName = completedByFullName;
    }

    public void setCreatedByFullName(String createdByFullName) {
        this.createdByFullName = createdByFullName;
    }
}
