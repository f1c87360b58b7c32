package com.lanbedex.dm.framework.db.tables;

/**
 * Names the providers table and its columns for internal and provider IDs, type and status with
 * their localised forms, list visibility, address, coordinates, name, read-only state and start
 * date.
 */
public final class ProviderTable {
    public static final String TABLE_NAME = "providers";
    public static final String COLUMN_INTERNAL_ID = "internalID";
    /**
     * internalID and providerID are distinct columns; PlacementTable refers to both through
     * providerID and providerInternalID.
     */
    public static final String COLUMN_PROVIDER_ID =  "providerID";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_LOCALISED_TYPE = "localisedType";
    public static final String COLUMN_STATUS = "status";
    public static final String COLUMN_LOCALISED_STATUS =  "localisedStatus";
    public static final String COLUMN_HIDE_IN_LIST = "hideInList";
    public static final String COLUMN_ADDRESS = "address";
    public static final String COLUMN_LATITUDE = "latitude";
    public static final String COLUMN_LONGITUDE = "longitude";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_READ_ONLY = "readOnly";
    public static final String COLUMN_START_DATE = "startDate";
}
