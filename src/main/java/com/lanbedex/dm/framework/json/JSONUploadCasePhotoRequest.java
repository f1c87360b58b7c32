/*
 * Holds the case ID that a case photo upload belongs to.
 */
package com.lanbedex.dm.framework.json;

public class JSONUploadCasePhotoRequest extends JSONBaseRequest {

    private String caseID;

    public String getCaseID() {
        return caseID;
    }

    public void setCaseID(String caseID) {
        this.caseID = caseID;
    }

}
