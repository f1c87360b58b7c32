/*
 * Request that adds a start date-time and the relatable type of the visits to the base request.
 * Both fields have getters and setters, and both stay null until set.
 */
package com.lanbedex.dm.framework.json;

import com.lanbedex.dm.framework.db.relatables.VisitRelatable;

public class JSONListVisitsForDateRequest extends JSONBaseRequest {
    /** the start of the resulting list */
    private JSONDateTime startDateTime;
    /**
     * Says which kind of relatable the visits belong to.
     */
    private VisitRelatable.RELATABLE_TYPE relatedType;

    public JSONDateTime getStartDateTime() {
        return startDateTime;
    }

    public void setStartDateTime(JSONDateTime startDateTime) {
        this.startDateTime = startDateTime;
    }

    public void setRelatedType(VisitRelatable.RELATABLE_TYPE relatedType) {
        this.relatedType = relatedType;
    }

    public VisitRelatable.RELATABLE_TYPE getRelatedType() {
        return relatedType;
    }
}
