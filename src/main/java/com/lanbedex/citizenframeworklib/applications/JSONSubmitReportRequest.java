/*
 * Holds the fields of a report submission request, all fixed at construction, plus a form data
 * directory name that stays null until setFormDataDir is called and is read back through
 * getFormDataDir.
 */
package com.lanbedex.citizenframeworklib.applications;

import com.lanbedex.citizenframeworklib.common.JSONSelfServiceRequest;

public class JSONSubmitReportRequest extends JSONSelfServiceRequest {

    private final String reportID;
    private final String formName;
    private final int formVersionNumber;
    private final String createdDateTime;
    private final String formData;
    private final String summary;

    private String formDataDirName;

    /**
     * Here the form version is an int and the creation time is a plain string, unlike the citizen
     * form request, which uses a String version and a JSONDate.
     */
    public JSONSubmitReportRequest(String reportID, String formName, int formVersionNumber, String createdDateTime, String formData, String summary) {
        this.reportID = reportID;
        this.formName = formName;
        this.formVersionNumber = formVersionNumber;
        this.createdDateTime = createdDateTime;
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
