/*
 * Base request with no extra fields; its explicit no-argument constructor adds no behaviour.
 */
package com.lanbedex.dm.framework.json;

public class JSONListAllMyCasesRequest extends JSONBaseRequest {

    public JSONListAllMyCasesRequest() {

    }
}
