/*
 * Request body carrying one emergency case ID, supplied at construction and not readable back.
 */
package com.lanbedex.dm.framework.json;

public class JSONReadEmergencyCaseDetailsRequest extends JSONBaseRequest {
    private String emergencyCaseID;

    public JSONReadEmergencyCaseDetailsRequest(String emergencyCaseID) {

        this.emergencyCaseID = emergencyCaseID;
    }
}
