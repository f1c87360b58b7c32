/*
 * A self-service request that carries only the ID of the form whose document is wanted, fixed when
 * the request is constructed.
 */
package com.lanbedex.citizenframeworklib.applications;

import com.lanbedex.citizenframeworklib.common.JSONSelfServiceRequest;

public class JSONGetCitizenFormDocumentRequest extends JSONSelfServiceRequest
{
    /**
     * The document ID of the form.
     */
    private final String selfServiceFormID;

    public JSONGetCitizenFormDocumentRequest(final String pSelfServiceFormID)
    {
        this.selfServiceFormID = pSelfServiceFormID;
    }
}
