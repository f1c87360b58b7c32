/*
 * Names the placements table and its columns for placement, child and provider IDs and names,
 * start and end dates, custom data and internal IDs.
 */
package com.lanbedex.dm.framework.db.tables;

public class PlacementTable {
    public static final String TABLE_NAME = "placements";
    public static final String COLUMN_PLACEMENT_ID = "placementID";
    public static final String COLUMN_CHILD_ID = "childID";
    public static final String COLUMN_START_DATE = "startDate";
    public static final String COLUMN_END_DATE = "endDate";
    public static final String COLUMN_CHILD_NAME = "childName";
    public static final String COLUMN_PROVIDER_ID = "providerID";
    public static final String COLUMN_PROVIDER_NAME = "providerName";
    public static final String COLUMN_CUSTOM_DATA = "customData";
    public static final String COLUMN_NAME_INTERNAL_ID = "internalID";
    /**
     * providerInternalID is separate from providerID, which mirrors ProviderTable's distinct
     * internalID and providerID columns.
     */
    public static final String COLUMN_PROVIDER_INTERNAL_ID = "providerInternalID";
}
