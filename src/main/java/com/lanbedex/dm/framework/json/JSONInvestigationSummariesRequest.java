/*
 * Request that adds a list of investigation IDs, set through its setter, to the base request.
 */
package com.lanbedex.dm.framework.json;

import java.util.List;

public class JSONInvestigationSummariesRequest extends JSONBaseRequest {
    private List<String> investigationIDs;

    public void setInvestigationIDs(List<String> investigationIDs) {
        this.investigationIDs = investigationIDs;
    }
}
