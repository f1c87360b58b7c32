/*
 * Request body pairing a case ID with an expectations text, both set and read through plain
 * accessors.
 */
package com.lanbedex.dm.framework.json;

public class JSONSetCaseExpectationsRequest extends JSONBaseRequest {
    private String caseID;
    private String expectations;

    public String getCaseID() {
        return caseID;
    }

    public void setCaseID(String caseID) {
        this.caseID = caseID;
    }

    public String getExpectations() {
        return expectations;
    }

    public void setExpectations(String expectations) {
        this.expectations = expectations;
    }
}
