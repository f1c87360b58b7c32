/*
 * Request body removing a participant from a related item. Both IDs are set once in the
 * constructor.
 */
package com.lanbedex.dm.framework.json;

public class JSONDeleteParticipantRequest extends JSONBaseRequest
{
	@SuppressWarnings("unused")
	private String relatedID;
	
	@SuppressWarnings("unused")
	private String participantID;
	
	public JSONDeleteParticipantRequest(String relatedID, String participantID)
	{
		this.relatedID = relatedID;
		this.participantID = participantID;
	}
	
}
