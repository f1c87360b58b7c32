/*
 * Holds a visit update: visit and related IDs, start, end and client date-times, a metadata map, a
 * string data map and a location. Each field has only a setter, and a field that is never set
 * stays null.
 */
package com.lanbedex.dm.framework.json;

import java.util.Map;

public class JSONUpdateVisitRequest extends JSONBaseRequest {

    private String visitID;

    private String relatedID;

    /**
     * The three date-times use JSONDateTime rather than Date and are set independently; nothing
     * checks that end follows start.
     */
    private JSONDateTime startDateTime;

    private JSONDateTime endDateTime;

    private JSONDateTime clientDateTime;

    /**
     * metaData is a raw Map, so its key and value types are not checked at compile time.
     */
    private Map metaData;

    /**
     * Kept by reference, as are metaData and location.
     */
    private Map<String, String> data;

    private JSONLocation location;

    public void setVisitID(String visitID) {
        this.visitID = visitID;
    }

    public void setEndDateTime(JSONDateTime endDateTime) {
        this.endDateTime = endDateTime;
    }

    public void setStartDateTime(JSONDateTime startDateTime) {
        this.startDateTime = startDateTime;
    }

    public void setRelatedID(String relatedID) {
        this.relatedID = relatedID;
    }

    public void setClientDateTime(JSONDateTime clientDateTime) {
        this.clientDateTime = clientDateTime;
    }

    public void setMetaData(Map metaData) {
        this.metaData = metaData;
    }

    public void setData(Map<String, String> data) {
        this.data = data;
    }

    public void setLocation(JSONLocation location) {
        this.location = location;
    }

}
