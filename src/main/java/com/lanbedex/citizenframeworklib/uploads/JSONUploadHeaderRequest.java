/*
 * Request body describing an upload: case, client, report and required-document details plus the
 * image count. Every field is set only through its setter, and a field whose setter is never
 * called stays null, or 0 for totalImages. Some setter names differ from the fields they fill:
 * setCaseID writes relatedCaseID, setCaseReference writes reference and setClientDOB writes
 * dateOfBirth.
 */
package com.lanbedex.citizenframeworklib.uploads;

import com.lanbedex.dm.framework.json.JSONBaseRequest;

public class JSONUploadHeaderRequest extends JSONBaseRequest
{
    private String relatedCaseID;
    private String relatedCaseType;
    private String documentType;
    /**
     * The only numeric field, 0 until setTotalImages is called; its setter accepts any int,
     * including negatives.
     */
    private int totalImages;
    private String clientID;
    private String clientName;
    /**
     * Kept as a plain String, and nothing here checks its format.
     */
    private String dateOfBirth;
    private String caseType;
    private String reference;
    private String requiredDocumentID;
    private String reportID;
    private String reportType;
    private String requiredDocumentCategory;
    private String requiredDocumentDetails;

    public void setRequiredDocumentDetails(String requiredDocumentDetails)
    {
        this.requiredDocumentDetails = requiredDocumentDetails;
    }

    public void setRequiredDocumentCategory(String requiredDocumentCategory)
    {
        this.requiredDocumentCategory = requiredDocumentCategory;
    }

    public void setReportID(String reportID)
    {
        this.reportID = reportID;
    }

    public void setReportType(String reportType)
    {
        this.reportType = reportType;
    }

    public void setRequiredDocumentID(String requiredDocumentID)
    {
        this.requiredDocumentID = requiredDocumentID;
    }

    public void setCaseType(String caseType)
    {
        this.caseType = caseType;
    }

    public void setCaseReference(String reference)
    {
        this.reference = reference;
    }

    public void setClientDOB(String dateOfBirth)
    {
        this.dateOfBirth = dateOfBirth;
    }

    public void setClientName(String clientName)
    {
        this.clientName = clientName;
    }

    public void setClientID(String clientID)
    {
        this.clientID = clientID;
    }

    public void setTotalImages(int totalImages)
    {
        this.totalImages = totalImages;
    }

    public void setRelatedCaseType(String relatedCaseType)
    {
        this.relatedCaseType = relatedCaseType;
    }

    public void setCaseID(String relatedCaseID)
    {
        this.relatedCaseID = relatedCaseID;
    }

    public void setDocumentType(String documentType)
    {
        this.documentType = documentType;
    }
}
