/*
 * Holds one case as read from server JSON and copies it to and from the Case database entity,
 * flattening lists for storage: members become one delimited string, and balances and URL links
 * become Gson JSON text. assignDetailsToDBObject and setDetailsFromDBObject are the two halves of
 * that round trip and must stay in step field by field. Custom data and actions are kept as raw
 * JSON array text and are parsed only on demand, by toMap and listActions. The localized getters
 * translate status and type codes through the shared code lookup collection.
 */
package com.lanbedex.citizenframeworklib.data.models;

import android.content.Context;
import android.text.TextUtils;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.data.db.Case;
import com.lanbedex.dm.framework.cardactions.Action;
import com.lanbedex.dm.framework.data.CustomURLLink;
import com.lanbedex.dm.framework.data.DMExclusionStrategy;
import com.lanbedex.dm.framework.utils.CodeLookupCollection;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.LogUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CaseData extends BaseDMData<Case> {

    /**
     * Only this exact role value selects the CP details screen in getDetailsScreenID; any other
     * role, including null, gets the NCP screen.
     */
    public static final String ROLE_CP = "CP";
    /**
     * Separator used to store caseMembers in a single column; a member string that itself contains
     * it comes back as several entries when setDetailsFromDBObject splits it.
     */
    private static final String DB_MEMBER_DELIMITER = "--";

    private String caseID;
    private String caseType;
    private String caseStatus;
    private String username;
    private String reference;
    private String caseWorkerName;
    private String agencyEmail;
    private String agencyMobile;
    private String agencyPhone;
    private String caseWorkerPhone;
    private String caseWorkerEmail;
    private String caseWorkerMobile;
    private String nextCertificationDate;
    private String otherPartyName;
    private String[] paymentTypeIDs;
    private String caseStatusFurtherInfo;
    /**
     * Stored as one delimited string in the database; see DB_MEMBER_DELIMITER.
     */
    private List<String> caseMembers;
    private String startDate;
    private String supportOrderNumber;
    private String caseRole;
    private List<BalanceData> ebtBalances;
    /**
     * False for cases built from the summary list, and true once full details or client cases have
     * been parsed; set by CaseLoader through the package-private setter.
     */
    private boolean detailsLoaded;
    private boolean customDataInMoreDetailsPanel;
    private List<CustomURLLink> customURLLinks;
    /**
     * Raw JSON array text of action objects with label, type and value; filled through setActions
     * and parsed again each time listActions runs.
     */
    @DMExclusionStrategy.DMExclude
    private String actions;
    private String listCustomBodyText;
    private String[] tags;

    /**
     * Raw JSON array text of objects, each holding a fieldID and a value; filled through
     * setCustomData and expanded by toMap.
     */
    @DMExclusionStrategy.DMExclude
    private String customData;

    @Override
    protected void assignDetailsToDBObject(Case dbCase) {
        dbCase.setSORID(caseID);
        dbCase.setReference(reference);
        dbCase.setCaseType(caseType);
        dbCase.setCaseWorkerName(caseWorkerName);
        dbCase.setCaseWorkerEmail(caseWorkerEmail);
        dbCase.setCaseWorkerMobile(caseWorkerMobile);
        dbCase.setCaseWorkerPhone(caseWorkerPhone);
        dbCase.setAgencyEmail(agencyEmail);
        dbCase.setAgencyMobile(agencyMobile);
        dbCase.setAgencyPhone(agencyPhone);
        dbCase.setCaseStatus(caseStatus);
        dbCase.setUsername(username);
        Gson gson = new Gson();
        // Written even when ebtBalances is null, unlike caseMembers and customURLLinks, whose
        // columns are left untouched when the field is absent.
        String ebtBalancesJson = gson.toJson(ebtBalances);
        dbCase.setEbtBalances(ebtBalancesJson);
        dbCase.setNextCertificationDate(nextCertificationDate);
        if (caseMembers != null) {
            // Example: members [A, B] become the single string A--B.
            dbCase.setCaseMembers(TextUtils.join(DB_MEMBER_DELIMITER, caseMembers));
        }
        dbCase.setCaseStatusExtra(caseStatusFurtherInfo);
        dbCase.setCustomData(customData);
        dbCase.setCustomDataInMoreDetailsPanel(customDataInMoreDetailsPanel);
        if (customURLLinks != null) {
            // The TypeToken carries the generic element type, so Gson serialises the list as a
            // list of CustomURLLink.
            Type type = new TypeToken<List<CustomURLLink>>(){}.getType();
            dbCase.setCustomURLLinks(gson.toJson(customURLLinks, type));
        }
        dbCase.setOtherPartyName(otherPartyName);
        dbCase.setCaseRole(caseRole);
        dbCase.setStartDate(startDate);
        dbCase.setSupportOrderNumber(supportOrderNumber);
        dbCase.setDetailsLoaded(detailsLoaded);
        dbCase.setPaymentTypeIDs(paymentTypeIDs);
        dbCase.setActions(actions);
        dbCase.setListCustomBodyText(listCustomBodyText);
        dbCase.setTags(tags);
    }

    @Override
    public void setDetailsFromDBObject(Case dbCase) {
        // caseID is written with setSORID but read back through getCaseID.
        caseID = dbCase.getCaseID();
        reference = dbCase.getReference();
        caseType = dbCase.getCaseType();
        caseWorkerName = dbCase.getCaseWorkerName();
        agencyEmail = dbCase.getAgencyEmail();
        agencyMobile = dbCase.getAgencyMobile();
        agencyPhone = dbCase.getAgencyPhone();
        caseWorkerEmail = dbCase.getCaseWorkerEmail();
        caseWorkerMobile = dbCase.getCaseWorkerMobile();
        caseWorkerPhone = dbCase.getCaseWorkerPhone();
        caseStatus = dbCase.getCaseStatus();
        username = dbCase.getUsername();
        Gson gson = new Gson();
        Type type = new TypeToken<List<BalanceData>>(){}.getType();
        // Reverses the Gson encoding done in assignDetailsToDBObject; the TypeToken restores the
        // generic element type, so entries come back as BalanceData rather than generic maps.
        ebtBalances = gson.fromJson(dbCase.getEbtBalances(), type);
        nextCertificationDate = dbCase.getNextCertificationDate();
        String caseMembersStr = dbCase.getCaseMembers();
        if (caseMembersStr != null) {
            // Example: A--B splits back into [A, B]. Arrays.asList gives a fixed-size list, so
            // callers cannot add or remove members from it. When the column is null, the field
            // keeps its previous value.
            caseMembers = Arrays.asList(caseMembersStr.split(DB_MEMBER_DELIMITER));
        }
        caseStatusFurtherInfo = dbCase.getCaseStatusExtra();
        customData = dbCase.getCustomData();
        customDataInMoreDetailsPanel = dbCase.isCustomDataInMoreDetailsPanel();
        gson = new Gson();
        // Guarded like the write side, so a null column leaves customURLLinks as it was.
        if (dbCase.getCustomURLLinks() != null) {
            Type valuesType = new TypeToken<ArrayList<CustomURLLink>>(){}.getType();
            customURLLinks = gson.fromJson(dbCase.getCustomURLLinks(), valuesType);
        }
        otherPartyName = dbCase.getOtherPartyName();
        caseRole = dbCase.getCaseRole();
        supportOrderNumber = dbCase.getSupportOrderNumber();
        startDate = dbCase.getStartDate();
        detailsLoaded = dbCase.isDetailsLoaded();
        paymentTypeIDs = dbCase.getPaymentTypeIDs();
        actions = dbCase.getActions();
        listCustomBodyText = dbCase.getListCustomBodyText();
        tags = dbCase.getTags();
    }

    public String getCaseID() {
        return caseID;
    }

    public String getReference() {
        return reference;
    }

    public String getCaseStatus() {
        return caseStatus;
    }

    public String getCaseStatusLocalizedString() {
        // Looks up the raw status code in the DMCaseStatus table of the code lookup singleton and
        // returns its display value.
        return CodeLookupCollection.getInstance().get("DMCaseStatus", caseStatus).getValue();
    }

    public String getCaseType() {
        return caseType;
    }

    public String getCaseTypeLocalizedString() {
        // Same lookup as for status, but against the DMCaseType table.
        return CodeLookupCollection.getInstance().get("DMCaseType", caseType).getValue();
    }

    public Date getNextCertificationDate() {
        // Parsed from the stored ISO string on every call; a null string returns null without
        // reaching the parser.
        return nextCertificationDate != null ? DateUtil.parseISODateString(nextCertificationDate)
                                             : null;
    }

    public boolean isCustomDataInMoreDetailsPanel() {
        return customDataInMoreDetailsPanel;
    }

    public List<CustomURLLink> getCustomURLLinks() {
        return customURLLinks;
    }

    public String getUsername() {
        return username;
    }

    public String getCaseWorkerName() {
        return caseWorkerName;
    }

    public String getAgencyEmail() {
        return agencyEmail;
    }

    public String getAgencyPhone() {
        return agencyPhone;
    }

    public String getAgencyMobile() {
        return agencyMobile;
    }

    public String getCaseWorkerEmail() {
        return caseWorkerEmail;
    }

    public String getCaseWorkerPhone() {
        return caseWorkerPhone;
    }

    public String getCaseWorkerMobile() {
        return caseWorkerMobile;
    }

    public String getCaseStatusFurtherInfo() {
        return caseStatusFurtherInfo;
    }

    public String getCaseMembers(Context ctx) {
        // Joins members with the localized separator resource; a null list and an empty list both
        // give null, never an empty string.
        if(caseMembers != null && caseMembers.size() > 0) {
            return TextUtils.join(ctx.getString(R.string.case_members_separator), caseMembers);
        }
        return null;
    }

    public List<BalanceData> getEbtBalances() {
        return ebtBalances;
    }

    public String getCustomData() {
        return customData;
    }

    public String getOtherPartyName() {
        return otherPartyName;
    }

    public String getCaseRole() {
        return caseRole;
    }

    /** Converts the case to a map, including the default fields.
     * @return the map of field names to values.
     */
    public HashMap<String, String> toMap() {
        return toMap(true);
    }

    /** Converts the case to a map.
     * @param includeDefaultFields
     *              True to include the default case fields, false to include only the custom data values.
     * @return the map of field names to values.
     */
    public HashMap<String, String> toMap(boolean includeDefaultFields) {
        // Default fields go in first, so a custom entry with the same fieldID, such as one named
        // caseType, overwrites the default value. Null field values are stored as null entries.
        HashMap<String, String> caseMap = new HashMap<>();

        if(includeDefaultFields) {
            //add the default member variable values
            caseMap.put("otherPartyName", otherPartyName);

            caseMap.put("reference", reference);

            caseMap.put("caseStatus", caseStatus);

            caseMap.put("supportOrderNumber", supportOrderNumber);

            caseMap.put("startDate", startDate);

            caseMap.put("caseType", caseType);

            caseMap.put("caseStatusFurtherInfo", caseStatusFurtherInfo);
        }

        //add all custom data values
        if(!StringUtil.isNullOrEmpty(customData)) {
            // Malformed JSON, or an entry missing fieldID or value, raises a JSONException that is
            // rethrown unchecked, so callers get no partial map. Example:
            // [{"fieldID":"code","value":"A"}] adds code mapped to A.
            try {
                JSONArray customDataArray = new JSONArray(customData);
                for (int i = 0; i < customDataArray.length(); i++) {
                    JSONObject cjo = customDataArray.getJSONObject(i);
                    caseMap.put(cjo.getString("fieldID"), cjo.getString("value"));
                }
            } catch(JSONException jsonEx) {
                throw new RuntimeException("Failed to parse custom data", jsonEx);
            }
        }
        return caseMap;
    }

    public String getDetailsScreenID() {
        // Calling equals on the constant lets a null caseRole fall through to the NCP screen
        // without an exception.
        if(ROLE_CP.equals(caseRole)) {
            return "CP_CASE_DETAILS";
        } else {
            return "NCP_CASE_DETAILS";
        }
    }

    public boolean isDetailsLoaded() {
        return detailsLoaded;
    }

    /**
     * Package-private, so only code in this package, such as CaseLoader.parseCaseData, can mark
     * whether full details are present.
     */
    void setDetailsLoaded(boolean detailsLoaded) {
        this.detailsLoaded = detailsLoaded;
    }

    public void setCustomData(String customData) {
        this.customData = customData;
    }

    public String[] getPaymentTypeIDs() {
        return paymentTypeIDs;
    }

    public void setPaymentTypeIDs(String[] paymentTypeIDs) {
        this.paymentTypeIDs = paymentTypeIDs;
    }

    /**
     * Builds a fresh list from the raw actions JSON on every call; a null or empty string yields
     * an empty list.
     */
    public List<Action> listActions() {
        List<Action> actions = new ArrayList<>();
        if(StringUtil.isNotNullOrEmpty(this.actions)) {
            try {
                JSONArray actionsArray = new JSONArray(this.actions);
                int actionsCount = actionsArray.length();
                for (int i = 0; i < actionsCount; i++) {
                    JSONObject jsonAction = actionsArray.getJSONObject(i);
                    String label = jsonAction.getString("label");
                    String type = jsonAction.getString("type");
                    String value = jsonAction.getString("value");
                    HashMap<String, String> params = new HashMap<String, String>();
                    // Each action carries its own parameter map holding only this case's ID.
                    params.put("caseID", caseID);
                    actions.add(new Action(label, type, value, params));
                }
            } catch (JSONException e) {
                // A JSON error is logged rather than thrown; actions built before the failing
                // entry stay in the returned list.
                LogUtil.error("CaseData", e);
            }
        }
        return actions;
    }

    public void setActions(String actions) {
        this.actions = actions;
    }

    public String getListCustomBodyText() {
        return listCustomBodyText;
    }

    public String[] getTags() {
        return tags;
    }
}
