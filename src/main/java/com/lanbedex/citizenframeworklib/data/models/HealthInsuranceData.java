/*
 * Holds one health insurance record in memory and copies it field by field to and from the
 * HealthInsurance database entity. toMap flattens the record into string key-value pairs and
 * expands the stored custom-data JSON array into extra entries.
 */
package com.lanbedex.citizenframeworklib.data.models;

import com.lanbedex.citizenframeworklib.data.db.HealthInsurance;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HealthInsuranceData extends BaseDMData<HealthInsurance> {
    private int order;
    private String caseID;
    private String providerName;
    private String groupNumber;
    private String policyNumber;
    private String startDate;
    private String participantsCovered;
    /**
     * Holds JSON array text whose elements are objects with fieldID and value, as toMap parses it.
     * It maps to the entity's HealthInsuranceCustomData.
     */
    private String healthCustomData;

    /**
     * Overwrites every field, including order and caseID, from the entity. Null strings are copied
     * as null.
     */
    @Override
    public void setDetailsFromDBObject(HealthInsurance healthInsurance) {
        caseID = healthInsurance.getCaseID();
        order = healthInsurance.getOrder();
        providerName = healthInsurance.getProviderName();
        groupNumber = healthInsurance.getGroupNumber();
        policyNumber = healthInsurance.getPolicyNumber();
        startDate = healthInsurance.getStartDate();
        participantsCovered = healthInsurance.getParticipantsCovered();
        healthCustomData = healthInsurance.getHealthInsuranceCustomData();
    }

    /**
     * Mirror of setDetailsFromDBObject: writes all eight fields back onto the given entity.
     */
    @Override
    public void assignDetailsToDBObject(HealthInsurance healthInsurance) {
        healthInsurance.setCaseID(caseID);
        healthInsurance.setOrder(order);
        healthInsurance.setProviderName(providerName);
        healthInsurance.setGroupNumber(groupNumber);
        healthInsurance.setPolicyNumber(policyNumber);
        healthInsurance.setStartDate(startDate);
        healthInsurance.setParticipantsCovered(participantsCovered);
        healthInsurance.setHealthInsuranceCustomData(healthCustomData);
    }

    public int getOrder() {
        return order;
    }

    public String getCaseID() {
        return caseID;
    }

    public String getProviderName() {
        return providerName;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getParticipantsCovered() {
        return participantsCovered;
    }

    public String getCustomData() {
        return healthCustomData;
    }

    /**
     * Replaces what toMap expands. The text must be null, empty or a JSON array of fieldID/value
     * objects, otherwise toMap throws.
     */
    public void setCustomData(String inCustomData) {
        healthCustomData = inCustomData;
    }

    public void setCaseID(String caseID) {
        this.caseID = caseID;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * Example: the custom data [{"fieldID":"plan","value":"Gold"}] adds the key plan with value
     * Gold to the five standard keys. The order and caseID fields are never included.
     */
    public HashMap<String, String> toMap() {
        HashMap<String, String> rv = new HashMap<>();
        rv.put("providerName", providerName);
        rv.put("policyNumber", policyNumber);
        rv.put("groupNumber", groupNumber);
        rv.put("startDate", startDate);
        rv.put("participantsCovered", participantsCovered);
        // Custom entries are added after the standard keys. A fieldID equal to one of those keys,
        // such as providerName, therefore overwrites it, and a repeated fieldID keeps its last
        // value.
        if (!StringUtil.isNullOrEmpty(healthCustomData)) {
            try {
                JSONArray jsonArray = new JSONArray(healthCustomData);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // getJSONObject and getString throw when an element is not an object or lacks
                    // fieldID or value.
                    rv.put(jsonObject.getString("fieldID"), jsonObject.getString("value"));
                }
            } catch (JSONException e) {
                // Parse failures surface as an unchecked exception, so the caller never receives a
                // partially filled map.
                throw new RuntimeException("Failed to parse custom data", e);
            }
        }
        return rv;
    }

}
