/*
 * Holds the fields of one submitted application, report or form and converts them into a
 * SubmittedForm record. toSubmittedForm uses the kind passed in to pick which ID field to keep and
 * which code-lookup tables to use. It copies the remaining fields, choosing between the two date
 * spellings, and encodes the link list back to JSON text. Finally it resolves the raw type and
 * status through the shared CodeLookupCollection into display values.
 */
package com.lanbedex.citizenframeworklib.applications;

import com.lanbedex.citizenframeworklib.data.db.SubmittedForm;
import com.lanbedex.dm.framework.data.CustomURLLink;
import com.lanbedex.dm.framework.db.CodeLookupEntry;
import com.lanbedex.dm.framework.utils.CodeLookupCollection;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class JSONSubmittedForm {

    private String applicationID;

    private String selfServiceFormID;

    private String reportID;

    private String reference;

    private String status;                  //Rawstatus key

    private String type;                    //RawType name

    private String summary;

    private String dateSubmitted;

    private String submittedDateTime;

    private String dateCreated;

    private String createdDateTime;

    private String otherPartyName;

    private boolean canWithdrawApplication;

    private String withdrawAlertText;

    private boolean canDelete;

    private boolean documentInd;            // Document indicator

    private List<CustomURLLink> customURLLinks;

    private List<JSONProgram> programs;

    /**
     * The parameter type is the kind of item ("APPLICATION", "REPORT" or "FORM") and shadows the
     * field type, which holds the raw type name, so the field is always reached as this.type.
     */
    public SubmittedForm toSubmittedForm(String type) {
        SubmittedForm submittedForm = new SubmittedForm();

        String submittedID = null;
        String typeName = null;
        String statusName = null;

        // A null type makes this switch throw NullPointerException. Any other unmatched value
        // leaves submittedID, typeName and statusName null, so the record gets a null ID and both
        // lookups below run with a null table name.
        switch(type) {
            case "APPLICATION":
                submittedID = applicationID;
                typeName = "DMApplicationType";
                statusName = "DMApplicationStatus";
                break;
            case "REPORT":
                submittedID = reportID;
                typeName = "DMReportType";
                statusName = "DMReportStatus";
                break;
            case "FORM":
                submittedID = selfServiceFormID;
                typeName = "DMFormType";
                statusName = "DMFormStatus";
                break;
        }

        submittedForm.setSubmittedID(submittedID);
        submittedForm.setReference(reference);
        submittedForm.setRawStatus(status);
        submittedForm.setRawType(this.type);
        submittedForm.setType(type);
        submittedForm.setSummaryText(summary);
        // Prefer the application date fields, falling back to the date-time fields
        if(StringUtil.isNullOrEmpty(dateSubmitted)){
            submittedForm.setSubmittedDate(submittedDateTime);
        }else{
            submittedForm.setSubmittedDate(dateSubmitted);
        }
        // The created date follows the same rule as the submitted date: a non-empty dateCreated
        // wins, otherwise createdDateTime is stored, even when that is null too.
        if(StringUtil.isNullOrEmpty(dateCreated)){
            submittedForm.setCreatedDate(createdDateTime);
        }else{
            submittedForm.setCreatedDate(dateCreated);
        }
        submittedForm.setOtherPartyName(otherPartyName);
        submittedForm.setDocumentIndicator(documentInd);
        submittedForm.setCanWithdrawApplication(canWithdrawApplication);
        submittedForm.setWithdrawAlertText(withdrawAlertText);
        submittedForm.setCanDelete(canDelete);

        // A null list leaves the record's links unset. Otherwise Gson serialises the list as a
        // JSON array string, and the TypeToken supplies the generic element type.
        if(customURLLinks != null){
            Type listType = new TypeToken<List<CustomURLLink>>(){}.getType();
            Gson gson = new Gson();
            String json = gson.toJson(customURLLinks, listType);
            submittedForm.setCustomURLLinks(json);
        }

        // The type and status display values come from the lookup tables chosen in the switch,
        // keyed by the raw type and raw status. A missing entry leaves the matching field unset
        // instead of failing.
        CodeLookupCollection codeLookupCollection = CodeLookupCollection.getInstance();
        CodeLookupEntry codeLookupEntry = codeLookupCollection.get(typeName, this.type);
        if(codeLookupEntry != null){
            submittedForm.setApplicationType(codeLookupEntry.getValue());
        }

        codeLookupEntry = codeLookupCollection.get(statusName, status);
        if(codeLookupEntry != null){
            submittedForm.setStatus(codeLookupEntry.getValue());
        }

        return submittedForm;
    }

    public List<JSONProgram> getPrograms() {
        return programs;
    }
}
