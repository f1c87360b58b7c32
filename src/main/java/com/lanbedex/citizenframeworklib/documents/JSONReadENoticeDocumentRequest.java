/*
 * Adds an e-notice ID to the base request, stored in eNoticeID by its single setter.
 */
package com.lanbedex.citizenframeworklib.documents;

import com.lanbedex.dm.framework.json.JSONBaseRequest;

public class JSONReadENoticeDocumentRequest extends JSONBaseRequest {
  private String eNoticeID;

  public void setENoticeDocumentID(final String ENoticeID) {
    this.eNoticeID = ENoticeID;
  }
}
