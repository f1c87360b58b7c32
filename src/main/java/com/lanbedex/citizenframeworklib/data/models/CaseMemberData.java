/*
 * Represents one member of a case, copied field by field to and from the CaseMember database
 * entity and exposed to callers as a map. setDetailsFromDBObject and assignDetailsToDBObject
 * mirror each other, so a new field must be added to both. toMap merges the fixed name, birth
 * date, gender and role fields with custom data entries that are kept as raw JSON array text.
 */
package com.lanbedex.citizenframeworklib.data.models;

import com.lanbedex.citizenframeworklib.data.db.CaseMember;
import com.lanbedex.dm.framework.data.DMExclusionStrategy;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CaseMemberData extends BaseDMData<CaseMember> {

    private String clientID;
    private String caseID;
    private String firstName;
    private String middleName;
    private String lastName;
    private String suffix;
    private String dateOfBirth;
    private String gender;
    private String role;
    private String listCustomBodyText;
    /**
     * Position value stored with the member's row; the code here only copies and exposes it.
     */
    private int order;

    /**
     * Raw JSON array text of objects with fieldID and value, expanded by toMap.
     */
    @DMExclusionStrategy.DMExclude
    private String customData;

    @Override
    public void setDetailsFromDBObject(CaseMember dbObject) {
        clientID = dbObject.getClientID();
        caseID = dbObject.getCaseID();
        firstName = dbObject.getFirstName();
        middleName = dbObject.getMiddleName();
        lastName = dbObject.getLastName();
        suffix = dbObject.getSuffix();
        dateOfBirth = dbObject.getDateOfBirth();
        gender = dbObject.getGender();
        role = dbObject.getRole();
        listCustomBodyText = dbObject.getListCustomBodyText();
        customData = dbObject.getCustomData();
        order = dbObject.getOrder();
    }

    @Override
    public void assignDetailsToDBObject(CaseMember dbObject) {
        dbObject.setClientID(clientID);
        dbObject.setCaseID(caseID);
        dbObject.setFirstName(firstName);
        dbObject.setMiddleName(middleName);
        dbObject.setLastName(lastName);
        dbObject.setSuffix(suffix);
        dbObject.setDateOfBirth(dateOfBirth);
        dbObject.setGender(gender);
        dbObject.setRole(role);
        dbObject.setListCustomBodyText(listCustomBodyText);
        dbObject.setCustomData(customData);
        dbObject.setOrder(order);
    }

    public String getClientID() {
        return clientID;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getRole() {
        return role;
    }

    public String getListCustomBodyText() {
        return listCustomBodyText;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getCustomData() {
        return customData;
    }

    public void setCustomData(String customData) {
        this.customData = customData;
    }

    public String getCaseID() {
        return caseID;
    }

    public void setCaseID(String caseID) {
        this.caseID = caseID;
    }

    /** Converts the case member to a map.
     * @return the map of field names to values.
     */
    public HashMap<String, String> toMap() {
        // clientID, caseID, order and listCustomBodyText are left out of the map; gender is
        // included even though it has no getter.
        HashMap<String, String> memberMap = new HashMap<>();

        //add all member variable values
        memberMap.put("firstName", firstName);

        memberMap.put("middleName", middleName);

        memberMap.put("lastName", lastName);

        memberMap.put("suffix", suffix);

        memberMap.put("dateOfBirth", dateOfBirth);

        memberMap.put("gender", gender);

        memberMap.put("role", role);

        //add all custom data values
        if(!StringUtil.isNullOrEmpty(customData)) {
            // Custom entries are added after the fixed fields, so a fieldID such as role
            // overwrites the member's role. Malformed JSON, or an entry missing fieldID or value,
            // fails the whole call with an unchecked exception. Example:
            // [{"fieldID":"code","value":"X"}] adds code mapped to X.
            try {
                JSONArray customDataArray = new JSONArray(customData);
                for (int i = 0; i < customDataArray.length(); i++) {
                    JSONObject cjo = customDataArray.getJSONObject(i);
                    memberMap.put(cjo.getString("fieldID"), cjo.getString("value"));
                }
            } catch(JSONException jsonEx) {
                throw new RuntimeException("Failed to parse custom data", jsonEx);
            }
        }
        return memberMap;
    }
}
