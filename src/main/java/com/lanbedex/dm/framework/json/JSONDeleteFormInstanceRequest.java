/*
 * Request body for deleting a case form instance by its ID, with the related type passed as a
 * plain string.
 */
package com.lanbedex.dm.framework.json;

public class JSONDeleteFormInstanceRequest extends JSONBaseRequest
{
	@SuppressWarnings("unused")
	private String caseFormID;
	
	@SuppressWarnings("unused")
	private String relatedType;


	public void setCaseFormID(String caseFormID)
	{
		this.caseFormID = caseFormID;
	}
	
	public void setRelatedType(String relatedType)
	{
		this.relatedType = relatedType;
	}
}
