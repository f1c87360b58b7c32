/*
 * Request that names, by its ID string, the foster home whose photo is fetched.
 */
package com.lanbedex.dm.framework.json;

public class JSONGetFosterHomePhotoRequest extends JSONBaseRequest {

  private String fosterHomeID;

  public String getFosterHomeID() {
    return fosterHomeID;
  }

  public void setFosterHomeID(String fosterHomeID) {
    this.fosterHomeID = fosterHomeID;
  }

}
