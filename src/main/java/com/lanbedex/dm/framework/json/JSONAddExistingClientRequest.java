/*
 * Request body for linking a client that already exists to a related record, carrying the record's
 * ID and type, the client ID, a role and extra client fields as string pairs. The class only has
 * setters; nothing in it reads the fields back.
 */
package com.lanbedex.dm.framework.json;

import com.lanbedex.dm.framework.db.relatables.ClientRelatable;

import java.util.HashMap;

public class JSONAddExistingClientRequest extends JSONBaseRequest {
  private String relatedID;
  private String clientID;
  private String role;
  /**
   * Extra client attributes keyed by name. It stays null unless setClientData is called.
   */
  private HashMap<String, String> clientData;
  private ClientRelatable.RELATABLE_TYPE relatedType;

  public void setRelatedID(String relatedID) {
    this.relatedID = relatedID;
  }

  public void setClientID(String clientID) {
    this.clientID = clientID;
  }

  public void setRole(String role) {
    this.role = role;
  }

  public void setClientData(HashMap<String,String> clientData) {
    this.clientData = clientData;
  }

  public void setRelatedType(ClientRelatable.RELATABLE_TYPE relatedType) {
    this.relatedType = relatedType;
  }
}
