/*
 * Stores one member of a case as an ORMLite row. It links a clientID to a caseID and carries name
 * parts, birth date, gender, role, list text, custom data and a position. The caseID column takes
 * its name from Case.COLUMN_NAME_CASE_ID rather than from the field. Queries can therefore use the
 * same constant as Case, and changing that constant changes this table's column too.
 */
package com.lanbedex.citizenframeworklib.data.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Member of a case; a client has one row per case it belongs to.
 */
@DatabaseTable
public class CaseMember {

    /**
     * The database generates this key on create. It has no accessor.
     */
    @DatabaseField(generatedId = true)
    private long internalID;

    /**
     * clientID and caseID are plain columns with no unique constraint, so the same client and case
     * pair can be stored twice.
     */
    @DatabaseField
    private String clientID;

    /**
     * The column is named by Case's constant, not caseID. If the constant changes, ORMLite looks
     * for a column that a table created under the old name does not have.
     */
    @DatabaseField(columnName = Case.COLUMN_NAME_CASE_ID)
    private String caseID;

    @DatabaseField
    private String firstName;

    @DatabaseField
    private String middleName;

    @DatabaseField
    private String lastName;

    @DatabaseField
    private String suffix;

    /**
     * The birth date is kept as text, so no date conversion or validation happens on save or load.
     */
    @DatabaseField
    private String dateOfBirth;

    @DatabaseField
    private String gender;

    @DatabaseField
    private String role;

    /**
     * This holds text as given and is never parsed here.
     */
    @DatabaseField
    private String listCustomBodyText;

    @DatabaseField
    private String customData;

    /**
     * This is a primitive int, so a member never given an order stores 0. Several members can then
     * share position 0, and this value does not decide their relative order.
     */
    @DatabaseField
    private int order;

    public String getClientID() {
        return clientID;
    }

    public void setClientID(String clientID) {
        this.clientID = clientID;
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

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getListCustomBodyText() {
        return listCustomBodyText;
    }

    public void setListCustomBodyText(String listCustomBodyText) {
        this.listCustomBodyText = listCustomBodyText;
    }

    public String getCustomData() {
        return customData;
    }

    public void setCustomData(String customData) {
        this.customData = customData;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
