/*
 * Request body naming which address to remove from which client. Both IDs are set once by the
 * constructor.
 */
package com.lanbedex.dm.framework.json;

public class JSONDeleteAddressRequest extends JSONBaseRequest
{
	@SuppressWarnings("unused")
	private String clientID;
	
	@SuppressWarnings("unused")
	private String addressID;

	public JSONDeleteAddressRequest(String clientID, String addressID)
	{
		this.clientID = clientID;
		this.addressID = addressID;
	}
}
