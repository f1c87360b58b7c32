package com.lanbedex.citizenframeworklib.common;

import com.lanbedex.dm.framework.json.JSONBaseRequest;

/**
 * Base class for self-service JSON requests
 */
public class JSONSelfServiceRequest extends JSONBaseRequest {

}
