/*
 * Carries one phone update: the client and phone IDs, type, number, description and a map of
 * custom values, all given to the constructor.
 */
package com.lanbedex.dm.framework.json;

import java.util.HashMap;

public class JSONUpdatePhoneRequest extends JSONBaseRequest {

    private String clientID;

    private String phoneID;

    private String phoneType;

    private String number;

    /**
     * No setter exists for any of the six fields, so each keeps its constructor value.
     */
    private final String description;

    private final HashMap<String, String> customData;

    /**
     * Arguments are stored unchanged; customData is kept by reference and nothing is checked for
     * null.
     */
    public JSONUpdatePhoneRequest(String clientID, String phoneID, String phoneType, String number, String description, HashMap<String, String> customData) {
        this.clientID = clientID;
        this.phoneID = phoneID;
        this.phoneType = phoneType;
        this.number = number;
        this.description = description;
        this.customData = customData;
    }
}
