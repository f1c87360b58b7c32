/*
 * Request body for deleting an assessment instance, identified by its ID plus a related-type
 * string. Both are filled through setters and stay null if never set.
 */
package com.lanbedex.dm.framework.json;

public class JSONDeleteAssessmentInstanceRequest extends JSONBaseRequest
{
	@SuppressWarnings("unused")
	private String assessmentID;
	
	@SuppressWarnings("unused")
	private String relatedType;


	public void setAssessmentID(String assessmentID)
	{
		this.assessmentID = assessmentID;
	}
	
	public void setRelatedType(String relatedType)
	{
		this.relatedType = relatedType;
	}
}
