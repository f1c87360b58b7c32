/*
 * Reads back the next visit that follows an update: its ID and start and end times. Only getters
 * exist, so the fields stay null unless something outside this class fills them.
 */
package com.lanbedex.dm.framework.json;

import java.util.Date;

public class JSONUpdateVisitResponse extends JSONBaseRequest {

    private String nextVisitID;
    private Date nextVisitStartDateTime;
    private Date nextVisitEndDateTime;

    public String getNextVisitID() {
        return nextVisitID;
    }

    public Date getNextVisitStartDateTime() {
        return nextVisitStartDateTime;
    }


    public Date getNextVisitEndDateTime() {
        return nextVisitEndDateTime;
    }

}
