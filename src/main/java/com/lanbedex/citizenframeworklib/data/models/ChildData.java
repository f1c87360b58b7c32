/*
 * Holds one child record in memory and copies it field by field to and from the Child database
 * object. setDetailsFromDBObject fills every field. assignDetailsToDBObject writes all of them
 * back except internalID. toMap flattens the names, dates, address and any custom fields into a
 * single string map keyed by field name.
 */
package com.lanbedex.citizenframeworklib.data.models;

import com.lanbedex.citizenframeworklib.data.db.Child;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChildData extends BaseDMData<Child> {

  /**
   * Identifier taken from the database row. It is read in but never written back by
   * assignDetailsToDBObject, and it has no setter here.
   */
  private long internalID;
  private String fullName;
  private String expectedEmancipationDate;
  private int order;
  private String caseID;
  private String firstName;
  private String lastName;
  private String dateOfBirth;
  private String address;
  /**
   * JSON array text of custom fields, each an object with "fieldID" and "value" strings. Only
   * toMap parses it.
   */
  private String childCustomData;

  public ChildData() {
  }

  @Override
  public void setDetailsFromDBObject(Child dbObject) {
    this.internalID = dbObject.getInternalID();
    this.fullName = dbObject.getChildFullName();
    this.expectedEmancipationDate = dbObject.getExpectedEmancipationDate();
    this.order = dbObject.getOrder();
    this.caseID = dbObject.getCaseID();
    this.firstName = dbObject.getChildFirstName();
    this.lastName = dbObject.getChildLastName();
    this.dateOfBirth = dbObject.getChildDOB();
    this.address = dbObject.getChildAddress();
    this.childCustomData = dbObject.getChildCustomData();
  }

  @Override
  public void assignDetailsToDBObject(Child dbObject) {
    dbObject.setChildFullName(this.fullName);
    dbObject.setExpectedEmancipationDate(this.expectedEmancipationDate);
    dbObject.setOrder(this.order);
    dbObject.setCaseID(this.caseID);
    dbObject.setChildFirstName(this.firstName);
    dbObject.setChildLastName(this.lastName);
    dbObject.setChildDOB(this.dateOfBirth);
    dbObject.setChildAddress(this.address);
    dbObject.setChildCustomData(this.childCustomData);
  }

  public String getFullName() {
    return fullName;
  }

  public String getExpectedEmancipationDate() {
    return expectedEmancipationDate;
  }

  public int getOrder() {
    return order;
  }

  public void setOrder(int order) {
    this.order = order;
  }

  public String getCaseID() {
    return caseID;
  }

  public void setCaseID(String caseID) {
    this.caseID = caseID;
  }

  public String getFirstName() {
    return firstName;
  }

  public String getLastName() {
    return lastName;
  }

  public String getDateOfBirth() {
    return dateOfBirth;
  }

  public String getAddress() {
    return address;
  }

  public String getChildCustomData() {
    return childCustomData;
  }

  public void setChildCustomData(String childCustomData) {
    this.childCustomData = childCustomData;
  }

  /**
   * Fixed keys are put first and custom fields after them, so a custom field whose fieldID is, for
   * example, "address" overwrites the address entry. firstName, lastName, expectedEmancipationDate
   * and address are put even when null, but dateOfBirth is left out when null.
   */
  public HashMap<String, String> toMap() {
    HashMap<String, String> map = new HashMap<>();
    map.put("firstName", firstName);
    map.put("lastName", lastName);
    map.put("expectedEmancipationDate", expectedEmancipationDate);
    if (dateOfBirth != null) {
      map.put("dateOfBirth", dateOfBirth);
    }
    map.put("address", address);
    // Null or empty custom data adds nothing. Malformed JSON, or an entry without "fieldID" or
    // "value", ends in a RuntimeException rather than a returned map.
    if (!StringUtil.isNullOrEmpty(childCustomData)) {
      try {
        JSONArray customData = new JSONArray(childCustomData);
        for (int index = 0; index < customData.length(); index++) {
          JSONObject customField = customData.getJSONObject(index);
          // Example: [{"fieldID":"school","value":"Central"}] adds the entry school -> Central.
          map.put(customField.getString("fieldID"), customField.getString("value"));
        }
      } catch (JSONException e) {
        throw new RuntimeException("Failed to parse custom data", e);
      }
    }
    return map;
  }

  public long getInternalID() {
    return internalID;
  }
}
