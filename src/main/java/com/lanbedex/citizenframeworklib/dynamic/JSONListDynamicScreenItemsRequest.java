/*
 * Request for listing the items of a dynamic screen, carrying the screen ID and the related type
 * and ID it belongs to. The fields are set once in the constructor and have no getters here.
 */
package com.lanbedex.citizenframeworklib.dynamic;

import com.lanbedex.citizenframeworklib.common.JSONSelfServiceRequest;

@SuppressWarnings({"WeakerAccess", "unused"})
public class JSONListDynamicScreenItemsRequest extends JSONSelfServiceRequest {
    private final String screenID;
    private final String relatedType;
    private final String relatedID;

    public JSONListDynamicScreenItemsRequest(String screenID, String relatedType, String relatedID) {
        this.screenID = screenID;
        this.relatedType = relatedType;
        this.relatedID = relatedID;
    }
}
