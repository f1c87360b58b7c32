/*
 * Request body for editing a case, pairing the case ID with a map of case data. Both are given to
 * the constructor.
 */
package com.lanbedex.dm.framework.json;

import java.util.HashMap;

public class JSONEditCaseRequest extends JSONBaseRequest
{
	@SuppressWarnings("unused")
	private String caseID;
	@SuppressWarnings("unused")
	private HashMap<String, String> caseData;

	public JSONEditCaseRequest(String caseID, HashMap caseData)
	{
		this.caseID = caseID;
		this.caseData = caseData;
	}
}
