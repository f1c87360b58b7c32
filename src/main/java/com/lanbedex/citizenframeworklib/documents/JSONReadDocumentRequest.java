/*
 * Adds a document header ID to the base request, settable only through the setter.
 */
package com.lanbedex.citizenframeworklib.documents;

import com.lanbedex.dm.framework.json.JSONBaseRequest;

public class JSONReadDocumentRequest extends JSONBaseRequest {
	private String documentHeaderID;

	public void setDocumentHeaderID(String documentHeaderID) {
		this.documentHeaderID = documentHeaderID;
	}
}
