/*
 * Request body for creating an emergency case, holding a reference and a creation time as a
 * string.
 */
package com.lanbedex.dm.framework.json;

public class JSONCreateEmergencyCase extends JSONBaseRequest {

    private String reference;
    private String createdDateTime;

    public JSONCreateEmergencyCase(String reference, String createdDateTime) {
        this.reference = reference;
        this.createdDateTime = createdDateTime;
    }
}
