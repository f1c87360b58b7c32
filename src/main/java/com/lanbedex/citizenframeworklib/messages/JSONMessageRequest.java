/*
 * Extends JSONBaseRequest with one dateTime string, set through its setter and not read in this
 * class.
 */
package com.lanbedex.citizenframeworklib.messages;

import com.lanbedex.dm.framework.json.JSONBaseRequest;

public class JSONMessageRequest extends JSONBaseRequest {

    @SuppressWarnings("unused")
    private String dateTime;

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

}
