/*
 * Base request plus one date-time string, which the caller supplies already formatted; there is no
 * getter.
 */
package com.lanbedex.dm.framework.json;

public class JSONListMessages extends JSONBaseRequest {
    private String dateTime;

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }
}
