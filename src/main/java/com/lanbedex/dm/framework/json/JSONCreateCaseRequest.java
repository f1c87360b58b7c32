/*
 * Request body for creating a case from a reference and an address string, both fixed by the
 * constructor.
 */
package com.lanbedex.dm.framework.json;

public class JSONCreateCaseRequest extends JSONBaseRequest {

    private String reference;
    private String address;

    public JSONCreateCaseRequest(String reference, String address) {
        this.reference = reference;
        this.address = address;
    }
}
