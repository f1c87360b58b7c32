/*
 * Read-only view of an emergency case. It holds the case reference, ID, status, creation time,
 * member, assessment, form, note, document and attachment lists, any transfer case ID and
 * reference, and external form data. The class has no setters. Each getter returns the stored list
 * itself rather than a copy, so callers share it, and a list is null if it was never filled.
 */
package com.lanbedex.dm.framework.json;

import com.lanbedex.dm.framework.forms.util.ExternalFormsDataTypeAdapter;
import com.google.gson.annotations.JsonAdapter;

import java.util.List;

public class JSONEmergencyCaseDetails
{
    private String reference;

    private String emergencyCaseID;

    private List<JSONClient> members;

    private List<JSONAssessment> assessments;

    private List<JSONFormInstance> forms;

    private List<JSONNote> notes;

    private List<JSONDocument> documentHeaders;

    /**
     * Kept as text rather than a Date, so callers must parse it themselves.
     */
    private String createdDateTime;

    private String status;

    private List<JSONAttachmentHeader> attachmentHeaders;

    private String transferCaseID;

    private String transferCaseReference;

    /**
     * This field is converted through ExternalFormsDataTypeAdapter instead of being read and
     * written as a plain string.
     */
    @JsonAdapter(ExternalFormsDataTypeAdapter.class)
    private String externalFormData;

    public List<JSONClient> getMembers() {
        return members;
    }

    public String getReference() {
        return reference;
    }

    public String getEmergencyCaseID() {
        return emergencyCaseID;
    }

    public List<JSONAssessment> getAssessments() {
        return assessments;
    }

    public List<JSONFormInstance> getForms() {
        return forms;
    }

    public List<JSONNote> getNotes() {
        return notes;
    }

    public List<JSONDocument> getDocumentHeaders() {
        return documentHeaders;
    }

    public String getCreatedDateTime() {
        return createdDateTime;
    }

    public String getStatus() {
        return status;
    }

    public String getTransferCaseID() { return transferCaseID; }

    public String getTransferCaseReference() { return transferCaseReference; }

    public String getExternalFormData() {
        return this.externalFormData;
    }

    public List<JSONAttachmentHeader> getAttachmentHeaders() {
        return attachmentHeaders;
    }
}
