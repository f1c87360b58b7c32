/*
 * Request to assign a case to a user, naming the assignee and the case ID on top of the base
 * request fields.
 */
package com.lanbedex.dm.framework.json;

public class JSONCaseAssignRequest extends JSONBaseRequest{

    private String assignedToUserName;
    private String caseID;

    public JSONCaseAssignRequest(String username, String caseID){
        this.assignedToUserName = username;
        this.caseID = caseID;
    }
}
