/*
 * Request body for creating a client address: it stores the client id and two forms of the
 * address, the string map from toData() and the raw map from getData(), fixed at construction with
 * no getters.
 */
package com.lanbedex.dm.framework.json;

import com.lanbedex.dm.framework.db.Address;

import java.util.HashMap;
import java.util.Map;

public class JSONCreateAddressRequest extends JSONBaseRequest {

    private final String clientID;
    private final Map<String, String> data;
    private final HashMap<String, Object> addressData;

    public JSONCreateAddressRequest(String clientID, Address address) {
        this.clientID = clientID;
        this.data = address.toData();
        this.addressData = address.getData();
    }
}
