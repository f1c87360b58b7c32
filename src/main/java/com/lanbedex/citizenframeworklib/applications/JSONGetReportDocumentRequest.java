package com.lanbedex.citizenframeworklib.applications;

import com.lanbedex.citizenframeworklib.common.JSONSelfServiceRequest;

/**
 * Request body identifying a report whose document is fetched.
 */
public class JSONGetReportDocumentRequest extends JSONSelfServiceRequest
{
    /**
     * The ID of the report the document relates to.
     */
    private final String reportID;

    public JSONGetReportDocumentRequest(final String pReportID)
    {
        this.reportID = pReportID;
    }
}
