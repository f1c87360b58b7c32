/*
 * Request body carrying just the ID of the relationship to delete.
 */
package com.lanbedex.dm.framework.json;

public class JSONDeleteRelationshipRequest extends JSONBaseRequest
{
	@SuppressWarnings("unused")
	private String relationshipID;

	public JSONDeleteRelationshipRequest(String relationshipID)
	{
		this.relationshipID = relationshipID;
	}
}
