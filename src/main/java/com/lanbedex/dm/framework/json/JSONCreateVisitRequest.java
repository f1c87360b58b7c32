/*
 * Request body for creating a visit, with start and end times, the ID and enum type of the item
 * the visit relates to, and two maps of extra values. The setters are independent and may be
 * called in any order, and any field left unset stays null.
 */
package com.lanbedex.dm.framework.json;

import com.lanbedex.dm.framework.db.relatables.VisitRelatable;

import java.util.Map;

public class JSONCreateVisitRequest extends JSONBaseRequest
{
	@SuppressWarnings("unused")
	private JSONDateTime startDateTime;
	
	@SuppressWarnings("unused")
	private JSONDateTime endDateTime;
	
	@SuppressWarnings("unused")
	private String relatedID;

	@SuppressWarnings("unused")
	private VisitRelatable.RELATABLE_TYPE relatedType;
	
	/**
	 * This is a raw Map, so its keys and values are not type-checked, unlike data below, which is
	 * limited to strings.
	 */
	@SuppressWarnings("unused")
	private Map metaData;
	
	@SuppressWarnings("unused")
	private Map<String, String> data;
	
	public void setEndDateTime(JSONDateTime endDateTime)
	{
		this.endDateTime = endDateTime;
	}
	
	public void setStartDateTime(JSONDateTime startDateTime)
	{
		this.startDateTime = startDateTime;
	}
	
	public void setRelatedID(String relatedID)
	{
		this.relatedID = relatedID;
	}
	
	public void setRelatedType(VisitRelatable.RELATABLE_TYPE relatedType)
	{
		this.relatedType = relatedType;
	}
	
	public void setMetaData(Map metaData)
	{
		this.metaData = metaData;
	}
	
	public void setData(Map<String, String> data)
	{
		this.data = data;
	}
}
