/*
 * Holds the values of an address update: the client and address IDs plus two maps taken from the
 * new Address when the object is built.
 */
package com.lanbedex.dm.framework.json;

import com.lanbedex.dm.framework.db.Address;

import java.util.HashMap;
import java.util.Map;

public class JSONUpdateAddressRequest extends JSONBaseRequest {

    private final String clientID;
    private final String addressID;
    private final Map<String, String> data;
    private final HashMap<String, Object> addressData;

    public JSONUpdateAddressRequest(String clientID, String addressID, Address newAddress) {
        this.clientID = clientID;
        this.addressID = addressID;

        // Both maps come from the same Address, one from toData() and one from getData(). A null
        // newAddress makes the constructor throw NullPointerException.
        this.data = newAddress.toData();
        this.addressData = newAddress.getData();
    }
}
