/*
 * Request for the details of several investigations by ID. Its start date-time is fixed when the
 * object is created.
 */
package com.lanbedex.dm.framework.json;

import com.lanbedex.dm.framework.utils.DateUtil;

import java.util.List;

public class JSONMultipleInvestigationDetailsRequest extends JSONBaseRequest {

    /**
     * Set once, when the request is built, from today's date with the time removed. It cannot be
     * changed afterwards, so it always reflects the day the object was created.
     */
    private final JSONDateTime startDateTime = JSONDateTime.from(DateUtil.getCurrentDateWithoutTime());

    private List<String> requestedInvestigationsList;

    public List<String> getInvestigationIDs() {
        return requestedInvestigationsList;
    }

    public void setInvestigationIDs(List<String> requestedInvestigationsList) {
        this.requestedInvestigationsList = requestedInvestigationsList;
    }
}
