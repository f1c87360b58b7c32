/*
 * Names the table that links case workers to related records, with columns for the worker's ID and
 * name and the related record's type, ID and internal ID.
 */
package com.lanbedex.dm.framework.db.tables;

public class CaseWorkerLinkTable {
    public static final String TABLE_NAME = "caseWorkerLink";
    public static final String COLUMN_WORKER_ID = "workerID";
    public static final String COLUMN_WORKER_NAME = "workerName";
    public static final String COLUMN_RELATED_TYPE = "relatedType";
    public static final String COLUMN_RELATED_ID = "relatedID";
    public static final String COLUMN_INTERNAL_ID = "internalID";
}
