/*
 * Request that names one location image to fetch, by its binary ID string.
 */
package com.lanbedex.dm.framework.json;

public class JSONGetLocationImageRequest extends JSONBaseRequest {
  private String imageBinaryID;

  public void setImageBinaryID(String imageBinaryID) {
    this.imageBinaryID = imageBinaryID;
  }

  public String getImageBinaryID() {
    return imageBinaryID;
  }

}
