/*
 * Extends the form instance request with the state of one case form being updated: the raw form
 * data, a summary, custom dynamic data, the editable flag and who completed it and when. Every
 * field is filled by its own setter, and apart from the directory name none can be read back
 * through this class.
 */
package com.lanbedex.dm.framework.json;

import com.lanbedex.dm.framework.db.DynamicData;

import java.util.List;

public class JSONUpdateFormInstanceRequest extends JSONFormInstanceRequest {

    private String caseFormID;

    /**
     * As a primitive, editable is false unless setEditable(true) is called.
     */
    private boolean editable;

    private String formData;

    private String formDataDirName;

    private String summary;

    /**
     * Holds the list reference as passed, not a copy.
     */
    private List<DynamicData> customData;

    private String relatedType;
    /**
     * The completion fields are plain strings; no format or consistency is checked here.
     */
    private String completedDateTime;
    private String completedBy;
    private String completedByFullName;

    public void setCaseFormID(String caseFormID) {
        this.caseFormID = caseFormID;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setFormData(String formData) {
        this.formData = formData;
    }

    /**
     * The only getter in this class.
     */
    public String getFormDataDirName() {
        return formDataDirName;
    }

    public void setFormDataDirName(String formDataDirName) {
        this.formDataDirName = formDataDirName;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setCustomData(List<DynamicData> customData) {
        this.customData = customData;
    }

    public void setRelatedType(String relatedType) {
        this.relatedType = relatedType;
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

}
