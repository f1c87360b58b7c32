/*
 * Request to reopen a case, naming the user who reopens it and the case ID alongside the base
 * request fields.
 */
package com.lanbedex.dm.framework.json;

public class JSONCaseReopenRequest extends JSONBaseRequest{

    private String reopenedByUserName;
    private String caseID;

    public JSONCaseReopenRequest(String username, String caseID){
        this.reopenedByUserName = username;
        this.caseID = caseID;
    }
}
