/*
 * Request body carrying a related record's ID and type, a form's ID, type, definition name and
 * version number, and a resume flag, all set through setters and none readable back.
 */
package com.lanbedex.dm.framework.json;

public class JSONPrePopulateFormRequest extends JSONBaseRequest {
    private String relatedID;
    private String relatedType;
    private String formID;
    private String formType;
    private String formDefinitionName;
    private boolean resumeInd;
    private int formDefinitionVersionNumber;

    public JSONPrePopulateFormRequest() {
    }

    public void setRelatedID(String relatedID) {
        this.relatedID = relatedID;
    }

    public void setRelatedType(String relatedType) {
        this.relatedType = relatedType;
    }

    public void setFormID(String formID) {
        this.formID = formID;
    }

    public void setFormType(String formType) {
        this.formType = formType;
    }

    public void setFormDefinitionName(String formDefinitionName) {
        this.formDefinitionName = formDefinitionName;
    }

    /**
     * The setter's name differs from the field it writes: the value is held in resumeInd, and that
     * field name is what a field-based serializer emits.
     */
    public void setResumeForm(boolean resumeInd) {
        this.resumeInd = resumeInd;
    }

    public void setFormDefinitionVersionNumber(int formDefinitionVersionNumber) {
        this.formDefinitionVersionNumber = formDefinitionVersionNumber;
    }
}
