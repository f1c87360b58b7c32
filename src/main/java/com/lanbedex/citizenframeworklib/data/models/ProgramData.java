/*
 * Model of one program row for display. setDetailsFromDBObject copies the Program row and resolves
 * the raw type and status codes into display text with CodeLookupCollection, while
 * assignDetailsToDBObject writes the raw codes back, so looked-up text is never written to the
 * database. toMap builds a flat String map from the raw codes, the case-only reference fields and
 * the entries of the customData JSON array. The choice of status lookup table, and the case-only
 * map entries, both depend on relatedType.
 */
package com.lanbedex.citizenframeworklib.data.models;

import com.lanbedex.citizenframeworklib.data.db.Program;
import com.lanbedex.dm.framework.db.CodeLookupEntry;
import com.lanbedex.dm.framework.utils.CodeLookupCollection;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Model for program data.
 */
public class ProgramData extends BaseDMData<Program> {

    /**
     * Compared case-sensitively with equals, so only the exact lowercase value selects application
     * status lookups.
     */
    public static final String RELATED_TYPE_APPLICATION = "application";
    /**
     * Compared case-sensitively; only this exact uppercase value adds reference and
     * statusFurtherInfo to toMap.
     */
    public static final String RELATED_TYPE_CASE = "CASE";

    /**
     * Unique ID for the program.
     */
    private String programID;

    /**
     * Type of the program.
     */
    private String type;

    /**
     * Status of the program.
     */
    private String status;

    /**
     * Whether the application can be withdrawn.
     */
    private boolean canWithdrawApplication;

    /**
     * Text to show if it is possible to withdraw an application.
     */
    private String withdrawAlert;

    private String customData;

    /**
     * ID of related case/application.
     */
    private String relatedID;

    /**
     * Type of the related item - application or case.
     */
    private String relatedType;

    private int order;

    private String listCustomBodyText;

    private String reference;

    private String statusFurtherInfo;

    /** Raw program type code. */
    private String rawType;

    /** Raw program status code. */
    private String rawStatus;

    @Override
    public void assignDetailsToDBObject(Program obj) {
        obj.setProgramID(programID);
        // Writes the raw codes, not the looked-up display text held in type and status.
        obj.setType(rawType);
        obj.setStatus(rawStatus);
        obj.setCanWithdrawApplication(canWithdrawApplication);
        obj.setWithdrawAlert(withdrawAlert);
        obj.setCustomData(customData);
        obj.setRelatedID(relatedID);
        obj.setListCustomBodyText(listCustomBodyText);
        obj.setReference(reference);
        obj.setStatusFurtherInfo(statusFurtherInfo);
        obj.setOrder(order);
    }

    @Override
    public void setDetailsFromDBObject(Program obj) {
        // Shared lookup collection; the tables it holds come from elsewhere.
        CodeLookupCollection codeLookupCollection = CodeLookupCollection.getInstance();
        programID = obj.getProgramID();
        rawType = obj.getType();
        // Lookup is skipped for a null or empty code, and when no entry matches, type keeps its
        // current value, which is null on a new instance.
        if(!StringUtil.isNullOrEmpty(rawType)) {
            CodeLookupEntry lookupEntry = codeLookupCollection.get("DMApplicationProgramType", rawType, true);
            if(lookupEntry != null) {
                type = lookupEntry.getValue();
            }
        }

        rawStatus = obj.getStatus();
        if(!StringUtil.isNullOrEmpty(rawStatus)) {
            // The status table depends on the row's related type. Exactly "application" uses
            // DMApplicationStatus; anything else, null included, uses DMCaseStatus.
            CodeLookupEntry lookupEntry = codeLookupCollection.get(
                    RELATED_TYPE_APPLICATION.equals(obj.getRelatedType()) ? "DMApplicationStatus": "DMCaseStatus", rawStatus, true);
            if(lookupEntry != null) {
                status = lookupEntry.getValue();
            }
        }

        canWithdrawApplication = obj.isCanWithdrawApplication();
        withdrawAlert = obj.getWithdrawAlert();
        customData = obj.getCustomData();
        relatedID = obj.getRelatedID();
        relatedType = obj.getRelatedType();
        listCustomBodyText = obj.getListCustomBodyText();
        reference = obj.getReference();
        statusFurtherInfo = obj.getStatusFurtherInfo();
        order = obj.getOrder();
    }

    public String getProgramID() {
        return programID;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public boolean isCanWithdrawApplication() {
        return canWithdrawApplication;
    }

    public String getWithdrawAlert() {
        return withdrawAlert;
    }

    public String getCustomData() {
        return customData;
    }

    public String getRelatedID() {
        return relatedID;
    }

    public String getRelatedType() {
        return relatedType;
    }

    public void setRelatedType(String relatedType) {
        this.relatedType = relatedType;
    }

    public int getOrder() {
        return order;
    }

    public String getListCustomBodyText() {
        return listCustomBodyText;
    }

    public String getReference() {
        return reference;
    }

    public String getStatusFurtherInfo() {
        return statusFurtherInfo;
    }

    /**
     * Convert program data to map.
     */
    public HashMap<String, String> toMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("programType", rawType);
        map.put("status", rawStatus);

        // Only exactly "CASE" adds these two keys, so an application map has neither.
        if(RELATED_TYPE_CASE.equals(relatedType)) {
            map.put("reference", reference);
            map.put("statusFurtherInfo", statusFurtherInfo);
        }

        // customData must be a JSON array of objects that each have "fieldID" and "value".
        // Example: [{"fieldID":"income","value":"200"}] adds income=200. Because these entries are
        // put last, a fieldID of "status" would replace the raw status.
        if(!StringUtil.isNullOrEmpty(customData)) {
            JSONArray customDataArray;
            try {
                customDataArray = new JSONArray(customData);
                for(int i = 0; i < customDataArray.length(); i++) {
                    JSONObject fieldObj = customDataArray.getJSONObject(i);
                    map.put(fieldObj.getString("fieldID"), fieldObj.getString("value"));
                }
            } catch(JSONException e) {
                // A malformed array or an object missing either key throws an unchecked exception
                // rather than returning a partial map.
                throw new RuntimeException("Failed to parse custom data", e);
            }
        }

        return map;
    }
}
