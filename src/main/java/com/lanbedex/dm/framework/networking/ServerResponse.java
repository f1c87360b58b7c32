package com.lanbedex.dm.framework.networking;

/**
 * HTTP response interface for HTTP request
 *
 */
public interface ServerResponse {
	public void onServerResponse(HTTPResult result);

}
