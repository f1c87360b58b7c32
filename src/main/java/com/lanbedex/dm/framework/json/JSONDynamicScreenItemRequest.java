/*
 * Abstract base for requests that send one dynamic screen item. It holds the item's string data,
 * the screen ID, the related item's ID and type as strings, and a metadata map. Subclasses inherit
 * all of these setters.
 */
package com.lanbedex.dm.framework.json;

import java.util.HashMap;
import java.util.Map;

public abstract class JSONDynamicScreenItemRequest extends JSONBaseRequest
{
	@SuppressWarnings("unused")
	private HashMap<String, String> data;

	@SuppressWarnings("unused")
	private String relatedID;
	
	@SuppressWarnings("unused")
	private String screenID;

	@SuppressWarnings("unused")
	private String relatedType;

	/**
	 * This is a raw Map, so metadata entries may be of any type, unlike the string-only data map.
	 */
	@SuppressWarnings("unused")
	private Map metaData;

	public void setData(HashMap<String, String> data)
	{
		this.data = data;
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

	public void setMetaData(Map metaData)
	{
		this.metaData = metaData;
	}
}
