/*
 * Request body that adds a participant, given as string key/value data, to the record identified
 * by relatedID.
 */
package com.lanbedex.dm.framework.json;

import java.util.HashMap;

public class JSONAddParticipantRequest extends JSONBaseRequest {
  private String relatedID;
  private HashMap<String, String> participantData;

  public JSONAddParticipantRequest(String relatedID, HashMap<String, String> participantData) {
    this.participantData = participantData;
    this.relatedID = relatedID;
  }
}
