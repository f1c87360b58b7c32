/*
 * Request body for adding a new client to a related record. Unlike the existing-client request it
 * has no role, and it accepts any Map for the client data. Fields are only set, never read, in
 * this class.
 */
package com.lanbedex.dm.framework.json;

import com.lanbedex.dm.framework.db.relatables.ClientRelatable;

import java.util.Map;

public class JSONAddNewClientRequest extends JSONBaseRequest {
  private String relatedID;
  private String clientID;
  private Map<String, String> clientData;
  private ClientRelatable.RELATABLE_TYPE relatedType;

  public void setRelatedID(String relatedID) {
    this.relatedID = relatedID;
  }

  public void setClientID(String clientID) {
    this.clientID = clientID;
  }

  public void setClientData(Map<String,String> clientData) {
    this.clientData = clientData;
  }

  public void setRelatedType(ClientRelatable.RELATABLE_TYPE relatedType) {
    this.relatedType = relatedType;
  }
}
