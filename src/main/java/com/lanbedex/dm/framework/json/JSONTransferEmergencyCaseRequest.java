/*
 * Request body naming an emergency case and the case it transfers to, by ID and reference, all
 * fixed at construction.
 */
package com.lanbedex.dm.framework.json;

public class JSONTransferEmergencyCaseRequest extends JSONBaseRequest {
    private final String emergencyCaseID;
    private final String transferCaseID;
    private final String transferCaseReference;

    /**
     * The emergency case ID is the last argument but the first field, so swapping arguments would
     * store each value in the wrong field.
     */
    public JSONTransferEmergencyCaseRequest(String transferCaseID, String transferCaseReference, String emergencyCaseID) {
        super();
        this.emergencyCaseID = emergencyCaseID;
        this.transferCaseID = transferCaseID;
        this.transferCaseReference = transferCaseReference;

    }
}
