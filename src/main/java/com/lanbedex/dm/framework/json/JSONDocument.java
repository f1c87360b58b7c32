/*
 * Read-only view of a document header: its ID, title, extension, type, category code and creation
 * time. The content appears either nested in a JSONDataContainer or as a separate string that is
 * the only settable field.
 */
package com.lanbedex.dm.framework.json;

import java.util.Date;

public class JSONDocument
{
	private String documentHeaderID;
	private String title;
	private String extension;
	private String type;
	private Date createdDateTime;
	private String categoryCode;

	private JSONDataContainer document;
	private String documentData;
	
	/**
	 * This is a non-static inner class, so each container is tied to an enclosing JSONDocument
	 * instance.
	 */
	public class JSONDataContainer
	{
		private String binaryData;
		
		public String getBinaryData()
		{
			return binaryData;
		}
	}
	
	/**
	 * Returns documentHeaderID; the class has no separate case-document field.
	 */
	public String getCaseDocumentID()
	{
		return documentHeaderID;
	}
	
	public Date getCreatedDateTime()
	{
		return createdDateTime;
	}
	
	public String getTitle()
	{
		return title;
	}
	
	public String getExtension()
	{
		return extension;
	}
	
	public String getType()
	{
		return type;
	}
	
	public String getDocumentData()
	{
		return documentData;
	}
	
	public void setDocumentData(String documentData)
	{
		this.documentData = documentData;
	}

	public JSONDataContainer getDocument() {
		return document;
	}

	public String getCategoryCode() { return categoryCode; }
}
