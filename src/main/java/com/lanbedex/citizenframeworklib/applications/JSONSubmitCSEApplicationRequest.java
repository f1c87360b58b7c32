package com.lanbedex.citizenframeworklib.applications;

import com.lanbedex.citizenframeworklib.common.JSONSelfServiceRequest;
import com.lanbedex.dm.framework.json.JSONDate;

/**
 * Request body for submitting a CSE application form. All fields except formDataDirName are fixed
 * at construction.
 */
public class JSONSubmitCSEApplicationRequest extends JSONSelfServiceRequest
{
    /**
     * The ID of the CSE application
     */
    private final String applicationID;

    /**
     * The name of the form
     */
    private final String formName;

    /**
     * The version number of the form
     */
    private final String formVersionNumber;

    /**
     * The creation date of the form
     */
    private final JSONDate dateCreated;

    /**
     * The data of the form
     */
    private final String formData;

    /**
     * The summary of the form
     */
    private final String summary;

    /**
     * Not final and not set by the constructor; it stays null until setFormDataDir is called.
     */
    private String formDataDirName;

    public JSONSubmitCSEApplicationRequest(final String pApplicationID,
                                           final String pFormName,
                                           final String pFormVersionNumber,
                                           final JSONDate pDateCreated,
                                           final String pFormData,
                                           final String pSummary)
    {
        this.applicationID = pApplicationID;
        this.formName = pFormName;
        this.formVersionNumber = pFormVersionNumber;
        this.dateCreated = pDateCreated;
        this.formData = pFormData;
        this.summary = pSummary;
    }

    /**
     * May return null if setFormDataDir was never called.
     */
    public String getFormDataDir()
    {
        return formDataDirName;
    }

    public void setFormDataDir(String formDataDir)
    {
        this.formDataDirName = formDataDir;
    }
}
