/*
 * Request body asking to add the record with relatedID to a case load.
 */
package com.lanbedex.dm.framework.json;

public class JSONAddToCaseLoadRequest extends JSONBaseRequest {
  private String relatedID;

  public JSONAddToCaseLoadRequest(String relatedID){
    this.relatedID = relatedID;
  }
}
