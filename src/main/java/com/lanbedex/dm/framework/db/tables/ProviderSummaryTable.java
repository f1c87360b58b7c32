/*
 * Names the provider summary table and its columns for licensed adults and other people, open
 * places, read-only and add permissions, provider ID, start date, address and coordinates.
 */
package com.lanbedex.dm.framework.db.tables;

public class ProviderSummaryTable {
    public static final String TABLE_NAME = "providerSummary";
    public static final String COLUMN_INTERNAL_ID = "internalID";
    public static final String COLUMN_LICENSED_ADULTS = "licensedAdults";
    public static final String COLUMN_OTHER_PEOPLE = "otherPeople";
    public static final String COLUMN_NUMBER_OPEN_PLACES = "numberOpenPlaces";
    public static final String COLUMN_READ_ONLY = "readOnly";
    public static final String COLUMN_ADD_LICENSED_ADULTS = "addLicensedAdults";
    public static final String COLUMN_ADD_OTHER_PEOPLE = "addOtherPeople";
    public static final String COLUMN_PROVIDER_ID = "providerID";
    public static final String COLUMN_START_DATE = "startDate";
    /**
     * The address, latitude and longitude columns use the same names as in ProviderTable.
     */
    public static final String COLUMN_ADDRESS = "address";
    public static final String COLUMN_LATITUDE = "latitude";
    public static final String COLUMN_LONGITUDE = "longitude";
}
