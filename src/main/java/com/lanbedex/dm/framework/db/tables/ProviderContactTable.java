/*
 * Names the provider contact table and its columns for provider, internal and system IDs, the case
 * worker, comments, contact time, contact type and placement request response.
 */
package com.lanbedex.dm.framework.db.tables;

public class ProviderContactTable {
    public static final String TABLE_NAME = "ProviderContact";
    public static final String COLUMN_NAME_PROVIDER_ID = "providerID";
    public static final String COLUMN_NAME_INTERNAL_ID = "internalID";
    public static final String COLUMN_NAME_CASE_WORKER_ID = "caseWorkerID";
    public static final String COLUMN_NAME_COMMENTS = "comments";
    /**
     * Contact type and placement request response each have a raw column and a localised column.
     */
    public static final String COLUMN_NAME_CONTACT_TYPE_LOCALISED = "contactTypeLocalised";
    public static final String COLUMN_NAME_CONTACT_TYPE_RAW = "contactTypeRaw";
    public static final String COLUMN_NAME_PLACEMENT_REQUEST_RESPONSE_LOCALISED = "placementRequestResponseLocalised";
    public static final String COLUMN_NAME_PLACEMENT_REQUEST_RESPONSE_RAW = "placementRequestResponseRaw";
    public static final String COLUMN_NAME_CONTACT_DATE_TIME = "contactDateTime";
    public static final String COLUMN_NAME_SOR_ID = "sorID";
}
