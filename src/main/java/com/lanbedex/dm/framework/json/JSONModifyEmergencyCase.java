/*
 * Request that carries an emergency case ID and reference, both fixed by the constructor.
 */
package com.lanbedex.dm.framework.json;

public class JSONModifyEmergencyCase extends JSONBaseRequest {

    private String emergencyCaseID;
    private String reference;

    public JSONModifyEmergencyCase(String emergencyCaseID, String reference) {
        this.emergencyCaseID = emergencyCaseID;
        this.reference = reference;
    }
}
