/*
 * Names the client table and its columns for status, group and case worker, read-only state,
 * emergency placement, placement requests and needs, placement workers, and external form data.
 */
package com.lanbedex.dm.framework.db.tables;

public class ClientTable {
    public static final String TABLE_NAME = "client";
    public static final String COLUMN_STATUS = "status";
    public static final String COLUMN_GROUP_ID = "groupID";
    public static final String COLUMN_CASE_WORKER_ID = "caseWorkerID";
    public static final String COLUMN_READ_ONLY = "readOnly";
    /**
     * Placement columns come in pairs of a flag and its detail, for example placementNeeded with
     * placementNeededByDate, or placementRequestWarning with its reason.
     */
    public static final String COLUMN_EMERGENCY_PLACEMENT = "emergencyPlacement";
    public static final String COLUMN_PLACEMENT_REQUEST_WARNING = "placementRequestWarning";
    public static final String COLUMN_PLACEMENT_REQUEST_WARNING_REASON = "placementRequestWarningReason";
    public static final String COLUMN_PLACEMENT_REQUEST_DATE = "placementRequestDate";
    public static final String COLUMN_PLACEMENT_NEEDED = "placementNeeded";
    public static final String COLUMN_PLACEMENT_NEEDED_BY_DATE = "placementNeededByDate";
    public static final String COLUMN_PLACEMENT_WORKER_IDS = "placementWorkerIDs";
    public static final String COLUMN_EXTERNAL_FORM_DATA = "externalFormData";
}
