/*
 * Request payload that extends JSONBaseRequest with a constant appID field set to "DSS".
 */
package com.lanbedex.selfservice.json;

import com.lanbedex.dm.framework.json.JSONBaseRequest;

public class JSONRemovePINRequest extends JSONBaseRequest {

	private final String appID = "DSS";
}
