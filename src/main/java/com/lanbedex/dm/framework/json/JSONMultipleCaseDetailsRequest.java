/*
 * Request for the details of several cases by ID. Its start date-time is fixed when the object is
 * created.
 */
package com.lanbedex.dm.framework.json;

import com.lanbedex.dm.framework.utils.DateUtil;

import java.util.List;

public class JSONMultipleCaseDetailsRequest extends JSONBaseRequest {

    /**
     * Set to today's date with the time removed when the request is built; there is no setter, so
     * a request built just before midnight keeps the earlier date.
     */
    private final JSONDateTime startDateTime = JSONDateTime.from(DateUtil.getCurrentDateWithoutTime());

    private List<String> requestedCasesList;

    public List<String> getCaseIDs() {
        return requestedCasesList;
    }

    public void setCaseIDs(List<String> requestedCasesList){
        this.requestedCasesList = requestedCasesList;
    }
}
