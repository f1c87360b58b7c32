/*
 * A self-service request that carries only the ID of the case whose details are read.
 */
package com.lanbedex.citizenframeworklib.cases;

import com.lanbedex.citizenframeworklib.common.JSONSelfServiceRequest;

public class JSONReadCaseDetailsRequest extends JSONSelfServiceRequest {

    private String caseID;

    public JSONReadCaseDetailsRequest(String caseID) {
        this.caseID = caseID;
    }
}
