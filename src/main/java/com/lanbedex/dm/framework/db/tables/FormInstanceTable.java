/*
 * Names the case form instance table and its columns for completion and deletion rights,
 * completion details, creator name, original and temporary custom data, and localised status.
 */
package com.lanbedex.dm.framework.db.tables;

public class FormInstanceTable {

    public static final String TABLE_NAME =  "CaseFormInstance";
    public static final String COLUMN_CAN_COMPLETE = "canComplete";
    public static final String COLUMN_CAN_DELETE = "canDelete";
    public static final String COLUMN_COMPLETED_DATE_TIME = "completedDateTime";
    public static final String COLUMN_COMPLETED_BY = "completedBy";
    public static final String COLUMN_COMPLETED_BY_FULL_NAME = "completedByFullName";
    public static final String COLUMN_CREATED_BY_FULL_NAME = "createdByFullName";
    public static final String COLUMN_ORIGINAL_DATA = "originalData";
    public static final String COLUMN_TEMPORARY_CUSTOM_DATA = "temporaryCustomData";
    /**
     * Unlike AssessmentInstanceTable, this table names only the localised status column and no raw
     * status column.
     */
    public static final String COLUMN_LOCALISED_STATUS = "localisedStatus";
}
