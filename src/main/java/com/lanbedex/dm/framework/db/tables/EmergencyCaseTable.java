/*
 * Names the emergency case table and its columns for its own and its case's system IDs and
 * references, external form data, status, a details-loaded marker and creation time.
 */
package com.lanbedex.dm.framework.db.tables;

public final class EmergencyCaseTable {
    public static final String TABLE_NAME =  "emergencyCase";
    public static final String COLUMN_SOR_ID =  "sorID";
    public static final String COLUMN_CASE_SOR_ID =  "sorCaseID";
    public static final String COLUMN_EXTERNAL_FORM_DATA =  "externalFormData";
    public static final String COLUMN_REFERENCE =  "reference";
    public static final String COLUMN_CASE_REFERENCE =  "caseReference";
    public static final String COLUMN_STATUS =  "status";
    public static final String COLUMN_DETAILS_LOADED =  "detailsLoaded";
    public static final String COLUMN_CREATED_DATE_TIME =  "createdDateTime";
}
