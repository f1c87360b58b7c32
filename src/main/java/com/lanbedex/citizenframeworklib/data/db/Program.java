/*
 * Maps one row of the programs table to a plain object that ORMLite fills and saves through
 * reflection, using the no-argument constructor and the annotated fields. Some Java field names
 * differ from their column names, so queries such as those in ProgramDao must use the column
 * names: programID is stored in sorID and withdrawAlert in withdrawApplicationAlert.
 */
package com.lanbedex.citizenframeworklib.data.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "programs")
public class Program {

    /**
     * Primary key assigned by the database when a row is created. There is no setter; ORMLite
     * writes the generated value back into this field after an insert, so a new object reads 0
     * until then.
     */
    @DatabaseField(generatedId = true, columnName = "internalID")
    private int internalID;

    /**
     * Both this column and type are declared canBeNull = false, so creating or updating a row with
     * either left null fails at the database.
     */
    @DatabaseField(canBeNull = false, columnName = "sorID")
    private String programID;

    @DatabaseField(canBeNull = false, columnName = "type")
    private String type;

    @DatabaseField(columnName = "status")
    private String status;

    /**
     * A primitive, so a row saved without calling the setter stores false.
     */
    @DatabaseField(columnName = "canWithdrawApplication")
    private boolean canWithdrawApplication;

    @DatabaseField(columnName = "withdrawApplicationAlert")
    private String withdrawAlert;

    @DatabaseField(columnName = "customData")
    private String customData;

    /**
     * Together with relatedType, this is what ProgramDao.listByRelatedID filters on. Both must
     * match for a row to be returned.
     */
    @DatabaseField(columnName = "relatedID")
    private String relatedID;

    @DatabaseField(columnName = "relatedType")
    private String relatedType;

    /**
     * Also a primitive, defaulting to 0 when never set.
     */
    @DatabaseField(columnName = "order")
    private int order;

    @DatabaseField(columnName = "listCustomBodyText")
    private String listCustomBodyText;

    @DatabaseField(columnName = "reference")
    private String reference;

    @DatabaseField(columnName = "statusFurtherInfo")
    private String statusFurtherInfo;

    /**
     * ORMLite needs this no-argument constructor to build objects from query results.
     */
    public Program() {
    }

    public int getInternalID() {
        return this.internalID;
    }

    public String getProgramID() {
        return programID;
    }

    public void setProgramID(String programID) {
        this.programID = programID;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isCanWithdrawApplication() {
        return canWithdrawApplication;
    }

    public void setCanWithdrawApplication(boolean canWithdrawApplication) {
        this.canWithdrawApplication = canWithdrawApplication;
    }

    public String getWithdrawAlert() {
        return withdrawAlert;
    }

    public void setWithdrawAlert(String withdrawAlert) {
        this.withdrawAlert = withdrawAlert;
    }

    public String getCustomData() {
        return customData;
    }

    public void setCustomData(String customData) {
        this.customData = customData;
    }

    public void setRelatedID(String relatedID) {
        this.relatedID = relatedID;
    }

    public String getRelatedID() {
        return this.relatedID;
    }

    public String getRelatedType() {
        return relatedType;
    }

    public void setRelatedType(String relatedType) {
        this.relatedType = relatedType;
    }
    public int getOrder(){
        return this.order;
    }
    public void setOrder(int order){
        this.order = order;
    }
    public String getListCustomBodyText(){
        return this.listCustomBodyText;
    }
    public void setListCustomBodyText(String listCustomBodyText){
        this.listCustomBodyText = listCustomBodyText;
    }
    public String getReference() {
        return this.reference;
    }
    public void setReference(String reference) {
        this.reference = reference;
    }
    public String getStatusFurtherInfo(){
        return this.statusFurtherInfo;
    }
    public void setStatusFurtherInfo(String statusFurtherInfo){
        this.statusFurtherInfo = statusFurtherInfo;
    }
}
