/*
 * Request that asks for client details by a client ID and a map of search criteria; it has setters
 * but no getters.
 */
package com.lanbedex.dm.framework.json;

import java.util.Map;

public class JSONGetClientDetailsRequest extends JSONBaseRequest {
  private String clientID;
  private Map<String, String> searchCriteria;

  public void setClientID(String clientID) {
    this.clientID = clientID;
  }

  public void setSearchCriteria(Map<String, String> searchCriteria) {
    this.searchCriteria = searchCriteria;
  }

}
