/*
 * Request body naming a client and one of its phone records to delete.
 */
package com.lanbedex.dm.framework.json;

public class JSONDeletePhoneRequest extends JSONBaseRequest
{
	@SuppressWarnings("unused")
	private String clientID;
	
	@SuppressWarnings("unused")
	private String phoneID;

	public JSONDeletePhoneRequest(String clientID, String phoneID)
	{
		this.clientID = clientID;
		this.phoneID = phoneID;
	}
}
