/*
 * Request body for creating an assessment instance, filled through setters that record the
 * assessment and form type, the form version, the related record's id and type, the creator and
 * the creation time. formDataDirName is the only field that can be read back, through its getter,
 * so callers can find where the form data is kept.
 */
package com.lanbedex.dm.framework.json;

public class JSONCreateAssessmentInstanceRequest extends JSONAssessmentInstanceRequest {

    private String assessmentTypeName;
    private String createdByFullName;
    private String formDataDirName;
    private JSONDateTime createdDateTime;
    private String formTypeName;
    private int formTypeVersionNumber;
    private String relatedID;
    private String relatedType;
    private String username;

    public void setAssessmentTypeName(String assessmentTypeName) {
        this.assessmentTypeName = assessmentTypeName;
    }

    public void setCreatedDateTime(JSONDateTime createdDateTime) {
        this.createdDateTime = createdDateTime;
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

    public String getFormDataDirName() {
        return formDataDirName;
    }

    public void setFormDataDirName(String formDataDirName) {
        this.formDataDirName = formDataDirName;
    }

    public void setRelatedID(String relatedID) {
        this.relatedID = relatedID;
    }

    public void setRelatedType(String relatedType) {
        this.relatedType = relatedType;
    }

    public void setCreatedByFullName(String createdByFullName) {
        this.createdByFullName = createdByFullName;
    }
}
