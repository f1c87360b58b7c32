/*
 * Request body for editing a participant. The participant's ID and a string-to-string map of its
 * data are both given to the constructor.
 */
package com.lanbedex.dm.framework.json;

import java.util.HashMap;

public class JSONEditParticipantRequest extends JSONBaseRequest
{
	@SuppressWarnings("unused")
	private String participantID;
	@SuppressWarnings("unused")
	private HashMap<String, String> participantData;

	public JSONEditParticipantRequest(String participantID, HashMap<String, String> participantData)
	{
		this.participantID = participantID;
		this.participantData = participantData;
	}
}
