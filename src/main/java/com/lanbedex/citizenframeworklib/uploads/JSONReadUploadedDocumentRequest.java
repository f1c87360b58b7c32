/*
 * Request body holding one document ID, fixed in the constructor because the field is final.
 */
package com.lanbedex.citizenframeworklib.uploads;

import com.lanbedex.dm.framework.json.JSONBaseRequest;

public class JSONReadUploadedDocumentRequest extends JSONBaseRequest
{
    private final String documentID;

    public JSONReadUploadedDocumentRequest(String documentID)
    {
        this.documentID = documentID;
    }
}
