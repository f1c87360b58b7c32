/*
 * Request body for deleting a draft note. It holds the note ID, the ID of the item it belongs to,
 * and that item's type as a plain string, each filled through its own setter.
 */
package com.lanbedex.dm.framework.json;

public class JSONDeleteDraftNoteRequest extends JSONBaseRequest
{
	@SuppressWarnings("unused")
	private String relatedID;
	
	@SuppressWarnings("unused")
	private String noteID;
	
	@SuppressWarnings("unused")
	private String relatedType;
	
	public void setRelatedID(String relatedID)
	{
		this.relatedID = relatedID;
	}
	
	public void setNoteID(String noteID)
	{
		this.noteID = noteID;
	}
	
	public void setRelatedType(String relatedType)
	{
		this.relatedType = relatedType;
	}
}
