/*
 * Holds the fields of a citizen form submission request, all set once by the constructor, plus a
 * form data directory name that the constructor leaves null and that callers attach later with
 * setFormDataDir and read back with getFormDataDir.
 */
package com.lanbedex.citizenframeworklib.applications;

import com.lanbedex.citizenframeworklib.common.JSONSelfServiceRequest;
import com.lanbedex.dm.framework.json.JSONDate;

public class JSONSubmitCitizenFormRequest extends JSONSelfServiceRequest {

    private final String formName;
    private final String formVersionNumber;
    private final JSONDate dateCreated;
    private final String formData;
    private final String summary;

    private String formDataDirName;

    private String selfServiceFormID;

    /**
     * The form ID is the first parameter even though it is declared last, and dateCreated arrives
     * as a JSONDate rather than as a string.
     */
    public JSONSubmitCitizenFormRequest(String selfServiceFormID, String formName, String formVersionNumber, JSONDate dateCreated, String formData, String summary) {
        this.selfServiceFormID = selfServiceFormID;
        this.formName = formName;
        this.formVersionNumber = formVersionNumber;
        this.dateCreated = dateCreated;
        this.formData = formData;
        this.summary = summary;
    }

    public String getFormDataDir() {
        return formDataDirName;
    }

    public void setFormDataDir(String formDataDirName) {
        this.formDataDirName = formDataDirName;
    }
}
