package com.lanbedex.dm.framework.json;

/**
 * Request body with no fields of its own; anything it sends comes from JSONBaseRequest.
 */
public class JSONFormInstanceRequest extends JSONBaseRequest {

  // currently no attributes in here.

}
