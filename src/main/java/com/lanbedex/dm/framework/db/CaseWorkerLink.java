/*
 * Holds one link row tying a worker to a related record. workerID names the worker, relatedID is
 * the internal id of the related row, and relatedType says which kind of record that id refers to,
 * so both fields are needed to identify the target. CaseSummary reads these links with the
 * assigned and owner types and resolves workerID through CaseWorkerDao.read.
 */
package com.lanbedex.dm.framework.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "caseWorkerLink")
public class CaseWorkerLink {
    /**
     * These type strings are stored in relatedType as they are, and CaseWorkerLinkDao queries
     * compare them by exact equality.
     */
    public static final String RELATED_TYPE_CASE_SUMMARY_ASSIGNED = "CASE_SUMMARY_ASSIGNED";
    public static final String RELATED_TYPE_CASE_SUMMARY_OWNER = "CASE_SUMMARY_OWNER";
    public static final String RELATED_TYPE_CASE = "CASE";
    public static final String RELATED_TYPE_INVESTIGATION = "INVESTIGATION";
    public static final String RELATED_TYPE_CLIENT = "CLIENT";

    @DatabaseField(columnName = "workerID")
    private long workerID;
    @DatabaseField(columnName = "relatedID")
    private long relatedID;
    @DatabaseField(columnName = "relatedType")
    private String relatedType;
    /**
     * workerName is the value isLinked matches against.
     */
    @DatabaseField(columnName = "workerName")
    private String workerName;

    @DatabaseField(columnName = "internalID", generatedId = true)
    private long internalID;

    public long getWorkerID() {
        return workerID;
    }

    public void setWorkerID(long workerID) {
        this.workerID = workerID;
    }

    public long getRelatedID() {
        return relatedID;
    }

    public void setRelatedID(long relatedID) {
        this.relatedID = relatedID;
    }

    public String getRelatedType() {
        return relatedType;
    }

    public void setRelatedType(String relatedType) {
        this.relatedType = relatedType;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    public String getWorkerName() {
        return workerName;
    }
}
