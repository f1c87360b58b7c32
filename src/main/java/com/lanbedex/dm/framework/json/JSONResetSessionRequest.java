/*
 * Request body with no fields of its own beyond those of JSONBaseRequest.
 */
package com.lanbedex.dm.framework.json;

public class JSONResetSessionRequest extends JSONBaseRequest {

    public JSONResetSessionRequest() {
        super();
    }
}
