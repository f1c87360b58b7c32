/*
 * Request body carrying a single case ID; the default constructor leaves it null until it is set.
 */
package com.lanbedex.dm.framework.json;

public class JSONReadCasePhotoRequest extends JSONBaseRequest {
    private String caseID;

    public JSONReadCasePhotoRequest() {

    }

    public String getCaseID() {
        return caseID;
    }

    public void setCaseID(String caseID) {
        this.caseID = caseID;
    }
}
