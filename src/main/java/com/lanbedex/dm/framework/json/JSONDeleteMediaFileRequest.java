/*
 * Request body for deleting an attachment header. Both fields are final, so the ID and related
 * type cannot change after the constructor runs.
 */
package com.lanbedex.dm.framework.json;

public class JSONDeleteMediaFileRequest extends JSONBaseRequest
{
	@SuppressWarnings("unused")
	private final String attachmentHeaderID;
	@SuppressWarnings("unused")
	private final String relatedType;
	
	public JSONDeleteMediaFileRequest(String attachmentHeaderID, String relatedType)
	{
		this.attachmentHeaderID = attachmentHeaderID;
		this.relatedType = relatedType;
	}
}
