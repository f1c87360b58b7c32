/*
 * Request body carrying only the ID of the visit to delete.
 */
package com.lanbedex.dm.framework.json;

public class JSONDeleteVisitRequest extends JSONBaseRequest
{
	@SuppressWarnings("unused")
	private String visitID;

	public JSONDeleteVisitRequest(String visitID)
	{
		this.visitID = visitID;
	}


}
