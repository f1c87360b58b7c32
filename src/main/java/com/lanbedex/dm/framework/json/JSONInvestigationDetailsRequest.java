/*
 * Request for one investigation's details by its ID, with an optional list of intake IDs that can
 * be set but has no getter.
 */
package com.lanbedex.dm.framework.json;

import java.util.List;

public class JSONInvestigationDetailsRequest extends JSONBaseRequest {

  private String investigationID;
  private List<String> intakeIDs;

  public String getInvestigationID() {
    return investigationID;
  }

  public void setInvestigationID(String investigationID) {
    this.investigationID = investigationID;
  }

  public void setIntakeIDs(List<String> intakeIDs) {
    this.intakeIDs = intakeIDs;
  }
  
}
