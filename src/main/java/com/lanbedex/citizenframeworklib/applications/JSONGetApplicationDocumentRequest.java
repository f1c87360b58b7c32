package com.lanbedex.citizenframeworklib.applications;

import com.lanbedex.citizenframeworklib.common.JSONSelfServiceRequest;

/**
 * Request body identifying an application whose document is fetched.
 */
public class JSONGetApplicationDocumentRequest extends JSONSelfServiceRequest
{
    /**
     * The ID of the application the document relates to.
     */
    private final String applicationID;

    public JSONGetApplicationDocumentRequest(final String pApplicationID)
    {
        this.applicationID = pApplicationID;
    }
}
