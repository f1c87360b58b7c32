/*
 * Request that describes a PDF form to generate: the form type name and version, the form data, a
 * data directory name, a reference, a completion flag and a related ID. The reference and related
 * ID can only be set, while the other fields have both getters and setters.
 */
package com.lanbedex.dm.framework.json;

public class JSONPDFFormGenerationRequest extends JSONBaseRequest {

    private String formTypeName;

    /**
     * Stays 0 unless set.
     */
    private int formTypeVersionNumber;

    private String formData;

    private String formDataDirName;

    private String reference;

    /**
     * Stays false until setComplete(true) is called.
     */
    private boolean complete;

    private String relatedID;

    public void setFormData(String json) {
        this.formData = json;
    }

    public void setFormTypeName(String formTypeName) {
        this.formTypeName = formTypeName;
    }

    public void setFormTypeVersionNumber(int formTypeVersionNumber) {
        this.formTypeVersionNumber = formTypeVersionNumber;
    }

    public String getFormTypeName() {
        return formTypeName;
    }

    public int getFormTypeVersionNumber() {
        return formTypeVersionNumber;
    }

    public String getFormData() {
        return formData;
    }

    public String getFormDataDir() {
        // Returns formDataDirName; the accessor names drop "Name".
        return formDataDirName;
    }

    public void setFormDataDir(String formDataDirName) {
        this.formDataDirName = formDataDirName;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setRelatedID(String relatedID) {
        this.relatedID = relatedID;
    }
}
