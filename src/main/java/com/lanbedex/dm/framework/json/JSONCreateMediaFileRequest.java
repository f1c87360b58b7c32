/*
 * Request body for creating a media file record. It extends JSONBaseRequest with a file name,
 * duration, coordinates, the related item's type and ID, an optional note ID and free-form string
 * data. Each setter stores its argument as given, with no checks, so null values pass straight
 * through.
 */
package com.lanbedex.dm.framework.json;

import java.util.HashMap;

public class JSONCreateMediaFileRequest extends JSONBaseRequest
{
	@SuppressWarnings("unused")
	private JSONDateTime creationDateTime;
	@SuppressWarnings("unused")
	private String filename;
	@SuppressWarnings("unused")
	private int duration;
	@SuppressWarnings("unused")
	private String coordinates;
	@SuppressWarnings("unused")
	private String relatedType;
	@SuppressWarnings("unused")
	private String relatedID;
	@SuppressWarnings("unused")
	private String noteID;
	/**
	 * Custom entries are flat string-to-string pairs.
	 */
	@SuppressWarnings("unused")
	private HashMap<String, String> customData;
	
	public void setCreationDateTime(JSONDateTime creationDateTime)
	{
		this.creationDateTime = creationDateTime;
	}
	
	public void setDuration(int duration)
	{
		this.duration = duration;
	}
	
	public void setFilename(String filename)
	{
		this.filename = filename;
	}

	public void setCoordinates(String coordinates)
	{
		this.coordinates = coordinates;
	}

	public void setRelatedType(String relatedType)
	{
		this.relatedType = relatedType;
	}
	
	public void setRelatedID(String relatedID)
	{
		this.relatedID = relatedID;
	}
	
	public void setNoteID(String noteID)
	{
		this.noteID = noteID;
	}

	public void setCustomData(HashMap<String, String> customData)
	{
		this.customData = customData;
	}

}
