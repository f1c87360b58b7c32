/*
 * Adds to the inherited dynamic-screen item fields the ID of the data being updated, which stays
 * null until its setter is called.
 */
package com.lanbedex.dm.framework.json;

public class JSONUpdateDynamicScreenItemRequest extends JSONDynamicScreenItemRequest {

    private String dynamicScreenDataID;

    public void setDynamicScreenDataID(String dynamicScreenDataID) {
        this.dynamicScreenDataID = dynamicScreenDataID;
    }

}
