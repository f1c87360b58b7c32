/*
 * Request that holds a transfer case reference, fixed when it is constructed, for looking up a
 * case ID.
 */
package com.lanbedex.dm.framework.json;

public class JSONGetTransferCaseIDRequest extends JSONBaseRequest {
  private final String transferCaseReference;

  public JSONGetTransferCaseIDRequest(String transferCaseReference) {
    this.transferCaseReference = transferCaseReference;
  }

}
