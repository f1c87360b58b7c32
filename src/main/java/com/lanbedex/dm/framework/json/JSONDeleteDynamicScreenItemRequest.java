/*
 * Request body for removing one dynamic screen data entry, located by its data ID, the screen ID,
 * and the related item's ID and type. The four setters are independent, and any field not set
 * stays null.
 */
package com.lanbedex.dm.framework.json;

public class JSONDeleteDynamicScreenItemRequest extends JSONBaseRequest
{
	@SuppressWarnings("unused")
	private String dynamicScreenDataID;
	
	@SuppressWarnings("unused")
	private String relatedID;
	
	@SuppressWarnings("unused")
	private String screenID;
	
	@SuppressWarnings("unused")
	private String relatedType;
	
	
	public void setDynamicScreenDataID(String dynamicScreenDataID)
	{
		this.dynamicScreenDataID = dynamicScreenDataID;
	}
	
	public void setRelatedID(String relatedID)
	{
		this.relatedID = relatedID;
	}
	
	public void setScreenID(String screenID)
	{
		this.screenID = screenID;
	}
	
	public void setRelatedType(String relatedType)
	{
		this.relatedType = relatedType;
	}
}
