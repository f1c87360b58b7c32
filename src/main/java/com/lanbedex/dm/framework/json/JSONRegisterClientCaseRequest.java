/*
 * Request body carrying a case reference, a map of client data, a creation date string and the
 * creating username, all fixed at construction.
 */
package com.lanbedex.dm.framework.json;

import java.util.HashMap;

public class JSONRegisterClientCaseRequest extends JSONBaseRequest {
    private String caseReference;
    private HashMap<String, String> clientData;
    private String caseCreationDate;
    private String createdByUsername;

    /**
     * The creating username comes first in the argument list, unlike the field order; the client
     * data map is stored by reference, so later changes to it show in this request.
     */
    public JSONRegisterClientCaseRequest(String createdByUsername,
                                         String caseReference,
                                         HashMap<String, String> clientData,
                                         String caseCreationDate) {

        this.createdByUsername = createdByUsername;
        this.caseReference = caseReference;
        this.clientData = clientData;
        this.caseCreationDate = caseCreationDate;

    }
}
