/*
 * Request for summaries of several cases, listing their case IDs on top of the base request
 * fields.
 */
package com.lanbedex.dm.framework.json;

import java.util.List;

public class JSONCaseSummariesRequest extends JSONBaseRequest{

    private List<String> caseIDs;

    public void setCaseIDs(List<String> caseIDs) {
        this.caseIDs = caseIDs;
    }
}
