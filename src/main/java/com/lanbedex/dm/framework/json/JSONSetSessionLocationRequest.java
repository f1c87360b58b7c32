/*
 * Request body carrying one JSONLocation, fixed at construction and not readable back.
 */
package com.lanbedex.dm.framework.json;

public class JSONSetSessionLocationRequest extends JSONBaseRequest {

    private final JSONLocation location;

    public JSONSetSessionLocationRequest (JSONLocation location) {
        super();
        this.location = location;
    }
}
