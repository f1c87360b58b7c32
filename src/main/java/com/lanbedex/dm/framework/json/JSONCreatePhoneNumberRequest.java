/*
 * Request body for adding a phone number to a client. The client ID, phone type, number,
 * description and custom string data are all given to the constructor, and the class has no
 * setters to change them afterwards.
 */
package com.lanbedex.dm.framework.json;

import java.util.HashMap;

public class JSONCreatePhoneNumberRequest extends JSONBaseRequest
{
	@SuppressWarnings( "unused" )
	private String clientID;
	
	@SuppressWarnings( "unused" )
	private String phoneType;
	
	@SuppressWarnings( "unused" )
	private String number;
	
	@SuppressWarnings( "unused" )
	private String description;
	
	@SuppressWarnings( "unused" )
	private HashMap<String, String> customData;
	
	public JSONCreatePhoneNumberRequest(String clientID, String phoneType, String number, String description, HashMap<String, String> customData)
	{
		this.clientID = clientID;
		this.phoneType = phoneType;
		this.number = number;
		this.description = description;
		this.customData = customData;
	}
}
