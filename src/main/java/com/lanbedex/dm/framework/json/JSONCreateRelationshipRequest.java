/*
 * Request body linking a client to a related client under a relationship type. All three values
 * are set once in the constructor, and nothing in this class changes them afterwards.
 */
package com.lanbedex.dm.framework.json;

public class JSONCreateRelationshipRequest extends JSONBaseRequest
{
	@SuppressWarnings("unused")
	private String clientID;
	
	@SuppressWarnings("unused")
	private String relatedClientID;
	
	@SuppressWarnings("unused")
	private String relationshipType;
	
	public JSONCreateRelationshipRequest(String clientID, String relatedClientID, String relationshipType)
	{
		this.clientID = clientID;
		this.relatedClientID = relatedClientID;
		this.relationshipType = relationshipType;
	}	
}
