/*
 * Adds a dateTime string to the base request, settable only through the setter.
 */
package com.lanbedex.citizenframeworklib.documents;

import com.lanbedex.dm.framework.json.JSONBaseRequest;

public class JSONDocumentRequest extends JSONBaseRequest {
	private String dateTime;

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}
}
