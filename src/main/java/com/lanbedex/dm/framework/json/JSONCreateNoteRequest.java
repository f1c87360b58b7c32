/*
 * Request body for creating a note. It carries the note's type, location, method, username,
 * subject, the two SelectedItem lists, the related item and optional visit, the text, the author,
 * the creation time and custom data. Setters store values unchanged. Only author, related ID and
 * type, visit, contents and creation time have getters, so the other fields are write-only within
 * this class.
 */
package com.lanbedex.dm.framework.json;

import com.lanbedex.dm.framework.adapters.SelectedItem;
import com.lanbedex.dm.framework.db.DynamicData;
import com.lanbedex.dm.framework.db.relatables.NoteRelatable;

import java.util.List;

public class JSONCreateNoteRequest extends JSONBaseRequest
{
	private String noteType;
	private String location;
	private String method;
	private String username;
	private String subject;
	
	/**
	 * Both lists are stored by reference in their setters, so later changes the caller makes to
	 * them are seen here.
	 */
	private List<SelectedItem> about;
	private List<SelectedItem> with;
	
	private String relatedID;
	/**
	 * The relation type is an enum value from NoteRelatable rather than a free string.
	 */
	private NoteRelatable.RELATABLE_TYPE relatedType;
	private String visitID;

	private String contents;
	private String author;
	private JSONDateTime createdDateTime;
	
	/**
	 * Custom fields travel as DynamicData objects here, not as the string map that the media file
	 * and phone number requests use.
	 */
	private List<DynamicData> customData;
	
	public String getAuthor()
	{
		return author;
	}
	
	public void setAuthor(String author)
	{
		this.author = author;
	}
	

	public String getRelatedID()
	{
		return relatedID;
	}

	public void setRelatedID(String relatedID)
	{
		this.relatedID = relatedID;
	}

	public NoteRelatable.RELATABLE_TYPE getRelatedType()
	{
		return relatedType;
	}

	public void setRelatedType(NoteRelatable.RELATABLE_TYPE relatedType)
	{
		this.relatedType = relatedType;
	}

	public String getVisitID()
	{
		return visitID;
	}

	public void setVisitID(String visitID)
	{
		this.visitID = visitID;
	}

	public String getContents()
	{
		return contents;
	}

	public void setContents(String contents)
	{
		this.contents = contents;
	}
	
	public JSONDateTime getCreatedDateTime()
	{
		return createdDateTime;
	}
		
	public void setCreatedDateTime(JSONDateTime createdDateTime)
	{
		this.createdDateTime = createdDateTime;
	}
	
	public void setWith(List<SelectedItem> with)
	{
		this.with = with;
	}
	
	public void setAbout(List<SelectedItem> about)
	{
		this.about = about;
	}
	
	public void setMethod(String method)
	{
		this.method = method;
	}
	
	public void setLocation(String location)
	{
		this.location = location;
	}
	
	public void setNoteType(String noteType)
	{
		this.noteType = noteType;
	}
	
	public void setUsername(String username)
	{
		this.username = username;
	}
	
	public void setSubject(String subject)
	{
		this.subject = subject;
	}
	
	public void setCustomData(List<DynamicData> dataList)
	{
		this.customData = dataList;
	}
}
