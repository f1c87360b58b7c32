/*
 * Request body carrying a single case ID, set after construction and readable back.
 */
package com.lanbedex.dm.framework.json;

public class JSONReadCaseDetailsRequest extends JSONBaseRequest {
    private String caseID;

    public JSONReadCaseDetailsRequest() {
    }

    public void setCaseID(String caseID) {
        this.caseID = caseID;
    }

    public String getCaseID() {return caseID;}
}
