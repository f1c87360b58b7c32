/*
 * Stores one health insurance policy as an ORMLite row. Each row holds the caseID it belongs to, a
 * position, and the provider, group and policy numbers, start date, covered participants and
 * custom data, all as text apart from the position. A case with several policies has one row per
 * policy, and each row's order field holds its position.
 */
package com.lanbedex.citizenframeworklib.data.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Health insurance policy listed on a case.
 */
@DatabaseTable
public class HealthInsurance {

    /**
     * The database generates this key on create. It has no accessor.
     */
    @DatabaseField(generatedId = true)
    private long internalID;

    /**
     * Unlike CaseMember, this column is named after the field, caseID, not from
     * Case.COLUMN_NAME_CASE_ID, so changing that constant does not rename this column. Nothing
     * declared here links the row to a case table.
     */
    @DatabaseField
    private String caseID;

    /**
     * This is a primitive int, so a policy never given an order stores 0, and several such
     * policies share that position.
     */
    @DatabaseField
    private int order;

    @DatabaseField
    private String providerName;

    @DatabaseField
    private String groupNumber;

    @DatabaseField
    private String policyNumber;

    /**
     * The start date is plain text with no date conversion.
     */
    @DatabaseField
    private String startDate;

    /**
     * The covered participants are a single string, not a list or a reference to case members.
     */
    @DatabaseField
    private String participantsCovered;

    /**
     * This holds custom text kept as given and never parsed in this class.
     */
    @DatabaseField
    private String healthInsuranceCustomData;

    public String getCaseID() {
        return caseID;
    }

    public void setCaseID(String caseID) {
        this.caseID = caseID;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getProviderName() {
        return providerName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public String getGroupNumber() {
        return groupNumber;
    }

    public void setGroupNumber(String groupNumber) {
        this.groupNumber = groupNumber;
    }

    public String getPolicyNumber() {
        return policyNumber;
    }

    public void setPolicyNumber(String policyNumber) {
        this.policyNumber = policyNumber;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getParticipantsCovered() {
        return participantsCovered;
    }

    public void setParticipantsCovered(String participantsCovered) {
        this.participantsCovered = participantsCovered;
    }

    public String getHealthInsuranceCustomData() {
        return healthInsuranceCustomData;
    }

    public void setHealthInsuranceCustomData(String healthInsuranceCustomData) {
        this.healthInsuranceCustomData = healthInsuranceCustomData;
    }
}
