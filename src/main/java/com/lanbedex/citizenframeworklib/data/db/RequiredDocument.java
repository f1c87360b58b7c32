/*
 * Maps a required-document record to a database table whose name ORMLite derives from the class,
 * because @DatabaseTable gives none. Fields annotated without a columnName use the field name as
 * the column, so RequiredDocumentDao's ordering by "order" relies on the order field keeping that
 * name. The two string arrays are stored as serialized values, so their entries cannot be matched
 * in a SQL where clause.
 */
package com.lanbedex.citizenframeworklib.data.db;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class RequiredDocument {

    @DatabaseField(columnName = "caseReference")
    private String caseReference;
    @DatabaseField(columnName = "caseID")
    private String caseID;
    @DatabaseField(columnName = "caseType")
    private String caseType;
    /**
     * RequiredDocumentDao.readBySORID queries on this column. The column is not declared unique,
     * so duplicates are only detected when reading.
     */
    @DatabaseField(columnName = "requiredDocumentID")
    private String requiredDocumentID;
    @DatabaseField
    private String category;
    @DatabaseField
    private String status;
    /**
     * Stored with Java serialization as a single value. The whole array is read and written at
     * once, and its entries cannot be queried individually.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private String[] documentTypes;
    /**
     * Database-generated key with no setter. ORMLite assigns it after an insert, and getInternalID
     * widens it to long.
     */
    @DatabaseField(generatedId = true)
    private int internalID;
    @DatabaseField(columnName = "dueDate")
    private String dueDate;
    @DatabaseField
    private String clientID;
    @DatabaseField
    private String clientDateOfBirth;
    @DatabaseField
    private String clientName;
    @DatabaseField
    private String note;
    /**
     * Primitive, so it reads false until it is set or loaded from a row.
     */
    @DatabaseField
    private boolean documentsRequired;
    /**
     * Sort key used by RequiredDocumentDao.readAll in ascending order. Rows that were never given
     * an order all share 0 and sort among themselves in no defined sequence.
     */
    @DatabaseField
    private int order;
    @DatabaseField
    private String applicationType;
    @DatabaseField
    private int clientAge;
    /**
     * Plain long column, not declared as a foreign field, so ORMLite loads no related object for
     * it.
     */
    @DatabaseField
    private long groupID;
    /**
     * Serialized the same way as documentTypes, so it has the same limits on querying.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private String[] requiredDocumentCategories;
    @DatabaseField
    private String iconColor;
    @DatabaseField
    private String listCustomBodyText;
    @DatabaseField
    private String formType;
    @DatabaseField
    private String requiredDocumentDetails;
    @DatabaseField
    private String customData;

    public RequiredDocument() {
        //Empty constructor for ORM
    }

    /**
     * Returns the int generated key widened to long, matching the Long id type that the DAO is
     * built with.
     */
    public long getInternalID() {
        return internalID;
    }

    public String getRequiredDocumentID() {
        return requiredDocumentID;
    }

    public String getCategory() {
        return category;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getCaseType() { return caseType; }

    public String getApplicationType() { return applicationType; }

    public String getCaseID() {
        return caseID;
    }

    public String getCaseReference() {
        return caseReference;
    }

    public String getClientID() {
        return clientID;
    }

    public String getClientDateOfBirth() {
        return clientDateOfBirth;
    }

    public String getClientName() {
        return clientName;
    }

    public String getStatus() {
        return status;
    }

    public boolean isDocumentsRequired() {
        return documentsRequired;
    }

    public String getNote() {
        return note;
    }

    public String[] getDocumentTypes() {
        return documentTypes;
    }

    public int getOrder(){
        return order;
    }

    public void setRequiredDocumentID(String requiredDocumentID) {
        this.requiredDocumentID = requiredDocumentID;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public void setCaseType(String caseType) { this.caseType = caseType; }

    public void setApplicationType(String applicationType) { this.applicationType = applicationType; }

    public void setCaseID(String caseID) {
        this.caseID = caseID;
    }

    public void setCaseReference(String caseReference) {
        this.caseReference = caseReference;
    }

    public void setClientID(String clientID) {
        this.clientID = clientID;
    }

    public void setClientDateOfBirth(String clientDateOfBirth) {
        this.clientDateOfBirth = clientDateOfBirth;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setDocumentsRequired(boolean documentsRequired) {
        this.documentsRequired = documentsRequired;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setDocumentTypes(String[] documentTypes) {
        this.documentTypes = documentTypes;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getClientAge() { return clientAge; }

    public void setClientAge(int clientAge) { this.clientAge = clientAge; }

    public String[] getRequiredDocumentCategories() {
        return requiredDocumentCategories;
    }

    public void setRequiredDocumentCategories(String[] requiredDocumentCategories) {
        this.requiredDocumentCategories = requiredDocumentCategories;
    }

    public void setGroupID(long groupID) { this.groupID = groupID; }

    public long getGroupID() { return groupID; }

    public String getIconColor() { return iconColor; }

    public void setIconColor(String iconColor) { this.iconColor = iconColor; }

    public String getListCustomBodyText(){
        return this.listCustomBodyText;
    }

    public void setListCustomBodyText(String listCustomBodyText) {this.listCustomBodyText = listCustomBodyText; }

    public String getFormType(){
        return this.formType;
    }

    public void setFormType(String formType) { this.formType = formType; }

    public String getRequiredDocumentDetails(){
        return this.requiredDocumentDetails;
    }

    public void setRequiredDocumentDetails(String requiredDocumentDetails) { this.requiredDocumentDetails = requiredDocumentDetails; }

    public String getCustomData(){
        return this.customData;
    }

    public void setCustomData(String customData) { this.customData = customData; }
}
