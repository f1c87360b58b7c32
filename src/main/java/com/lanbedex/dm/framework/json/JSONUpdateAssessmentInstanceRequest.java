/*
 * Adds an assessment ID, a form-data directory name and a related type to the fields it inherits.
 * Each is set through its own setter and stays null until that setter is called.
 */
package com.lanbedex.dm.framework.json;

public class JSONUpdateAssessmentInstanceRequest extends JSONAssessmentInstanceRequest {

    private String assessmentID;
    private String formDataDirName;
    private String relatedType;

    public void setAssessmentID(String assessmentID) {
        this.assessmentID = assessmentID;
    }

    /**
     * Of the fields declared here, only the directory name can be read back.
     */
    public String getFormDataDirName() {
        return formDataDirName;
    }

    public void setFormDataDirName(String formDataDirName) {
        this.formDataDirName = formDataDirName;
    }

    public void setRelatedType(String relatedType) {
        this.relatedType = relatedType;
    }

}
