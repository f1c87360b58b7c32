/*
 * Gathers a client update: the client ID, a related ID and type, and a map of client fields, all
 * fixed by the constructor.
 */
package com.lanbedex.dm.framework.json;

import java.util.HashMap;

public class JSONUpdateClientRequest extends JSONBaseRequest {

    private String clientID;
    private String relatedID;
    private String relatedType;
    private HashMap<String, String> clientData;

    /**
     * The arguments are stored as given and nothing is checked. The clientData reference is kept,
     * so later changes to that map show through this object.
     */
    public JSONUpdateClientRequest(String clientID, String relatedID, String relatedType, HashMap<String, String> clientData) {
        this.clientID = clientID;
        this.relatedID = relatedID;
        this.relatedType = relatedType;
        this.clientData = clientData;
    }

}
