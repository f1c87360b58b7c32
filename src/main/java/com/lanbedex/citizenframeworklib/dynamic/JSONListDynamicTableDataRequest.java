/*
 * The request body for listing dynamic table data. It adds a screen ID, a screen type and an
 * activation parameter to the base self-service request, and these values are fixed at
 * construction with no accessors here.
 */
package com.lanbedex.citizenframeworklib.dynamic;

import com.lanbedex.citizenframeworklib.common.JSONSelfServiceRequest;

@SuppressWarnings({"WeakerAccess", "unused"})
public class JSONListDynamicTableDataRequest extends JSONSelfServiceRequest {
    private final String screenID;
    private final String screenType;
    private final String activationParameter;

    public JSONListDynamicTableDataRequest(String screenID, String screenType, String activationParameter) {
        this.screenID = screenID;
        this.screenType = screenType;
        this.activationParameter = activationParameter;
    }
}
