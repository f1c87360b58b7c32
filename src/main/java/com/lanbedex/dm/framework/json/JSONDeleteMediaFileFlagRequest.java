/*
 * Request body for deleting one attachment flag, given by its ID and related type. Both are fixed
 * at construction.
 */
package com.lanbedex.dm.framework.json;

public class JSONDeleteMediaFileFlagRequest extends JSONBaseRequest
{
	@SuppressWarnings("unused")
	private String attachmentFlagID;
	@SuppressWarnings("unused")
	private String relatedType;
	
	public JSONDeleteMediaFileFlagRequest(String attachmentFlagID, String relatedType)
	{
		this.attachmentFlagID = attachmentFlagID;
		this.relatedType = relatedType;
	}
}
